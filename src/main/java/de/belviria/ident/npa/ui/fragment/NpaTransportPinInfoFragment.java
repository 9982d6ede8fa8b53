/*
 * Shows information about the transport PIN and reports that the screen was displayed. newInstance
 * requires a non-null response and stores it in the arguments bundle, and onCreate injects the
 * reporter and reads the response back. The PIN-change click passes the response to the hosting
 * NpaActivity, which shows the ident fragment. No other host reacts to the click.
 */
package de.belviria.ident.npa.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.OnClick;

import de.peldelia.postident.R;
import de.belviria.ident.App;
import de.belviria.ident.core.reporting.EmmiReporter;
import de.belviria.ident.core.reporting.data.EmmiReport;
import de.belviria.ident.core.reporting.data.LogEvent;
import de.belviria.ident.npa.NpaActivity;
import de.belviria.ident.npa.data.NpaIdentResponse;

import javax.inject.Inject;

import static de.belviria.ident.util.Preconditions.checkNotNull;

/**
 * Describes the two states of the PIN: transport and changed PIN
 */
public class NpaTransportPinInfoFragment extends Fragment {

    /**
     * Filled from the arguments in onCreate, and later handed unchanged to the activity when the
     * user chooses to change the PIN.
     */
    protected NpaIdentResponse response;

    @Inject
    protected EmmiReporter emmiReporter;

    public NpaTransportPinInfoFragment() {
        // Required empty public constructor
    }

    /**
     * Unlike NpaSuccessFragment, this fragment has no fallback response, so a null argument is
     * rejected right away.
     */
    public static NpaTransportPinInfoFragment newInstance(NpaIdentResponse response) {
        checkNotNull(response);
        Bundle bundle = new Bundle();
        bundle.putParcelable("POSTIDENT_PROCESS", response);

        NpaTransportPinInfoFragment f = new NpaTransportPinInfoFragment();
        f.setArguments(bundle);

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.getInstance().getComponent().inject(this);

        // Runs after injection so the reporter is set before onCreateView sends its event.
        getBundleExtras();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View v = inflater.inflate(R.layout.fragment_npa_transport_pin, container, false);
        ButterKnife.bind(this, v);

        // Sends the event on each view creation, so the event is reported again whenever the view
        // is recreated.
        emmiReporter.send(new EmmiReport(LogEvent.EI_TRANSPORT_PIN_INFO));

        return v;
    }

    /**
     * retrieves the bundle extras during onCreate
     */
    private void getBundleExtras() {
        Bundle extras = getArguments();
        // Fails with the given message when the fragment was not created through newInstance.
        checkNotNull(extras, getString(R.string.error_check_new_instance));
        response = extras.getParcelable("POSTIDENT_PROCESS");
    }

    @OnClick(R.id.npa_pin_change)
    protected void pinChangeClicked() {
        // The instanceof check also covers a null activity after detach, so the click does nothing
        // when there is no NpaActivity host.
        if (getActivity() instanceof NpaActivity) {
            ((NpaActivity) getActivity()).showIdentFragment(response, true);
        }
    }
}
