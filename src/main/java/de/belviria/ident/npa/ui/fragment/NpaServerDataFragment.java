/*
 * Shows which card attributes a server wants to read, taken from a ServerData argument, and lets
 * the user look at the server's certificate details or confirm. Each attribute that has display
 * text is added as one row and marked selected; without any read-attribute list the activity ends
 * with an INVALID_ATTRIBUTES error. On confirm, the same read-attribute items, with their
 * selection flags, go to NpaActivationActivity together with the server's write attributes.
 */
package de.belviria.ident.npa.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import de.peldelia.postident.R;
import de.belviria.ident.App;
import de.belviria.ident.core.reporting.EmmiReporter;
import de.belviria.ident.core.reporting.data.EmmiReport;
import de.belviria.ident.core.reporting.data.LogEvent;
import de.belviria.ident.npa.NpaActivationActivity;
import de.belviria.ident.npa.ui.NpaError;
import de.belviria.ident.npa.ui.NpaErrorCode;

import java.util.List;

import javax.inject.Inject;

import org.openecard.gui.android.eac.types.BoxItem;
import org.openecard.gui.android.eac.types.ServerData;

public class NpaServerDataFragment extends Fragment {

    @BindView(R.id.npa_data_container)
    protected LinearLayout dataContainer;

    @Inject
    protected EmmiReporter emmiReporter;

    /**
     * Both fields are filled in showServerData during onCreateView and stay null when the
     * arguments carry no ServerData.
     */
    private ServerData serverData;
    private List<BoxItem> readAccessAttributes;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.getInstance().getComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_server_data, container, false);
        ButterKnife.bind(this, view);

        showServerData(view);
        emmiReporter.send(new EmmiReport(LogEvent.EI_DISPLAY_DATA));

        return view;
    }

    private void showServerData(View view) {
        if (getArguments() != null) {
            // Read as a Serializable under the "ServerData" key.
            serverData = (ServerData) getArguments().getSerializable("ServerData");

            if (serverData != null) {
                readAccessAttributes = serverData.getReadAccessAttributes();
            }
        }

        // Null here means no arguments, no ServerData, or no read-attribute list from the server.
        // An empty list is not an error: it just shows no rows.
        if (readAccessAttributes != null) {
            for (final BoxItem item : readAccessAttributes) {
                // Items without display text are neither shown nor marked selected, so their
                // selection flag stays as the server sent it.
                if (item.getAdditionalText() != null) {
                    // Every displayed attribute is marked as selected
                    item.setSelected(true);

                    // Inflated without a parent and then added by hand, so each row becomes a
                    // separate child of the container.
                    View dataContent = LayoutInflater.from(view.getContext()).inflate(R.layout.server_data_item, null, false);

                    TextView textView = dataContent.findViewById(R.id.server_data_item_title);
                    textView.setText(item.getAdditionalText());

                    dataContainer.addView(dataContent);
                }
            }
        } else {
            reportError(new NpaError(NpaErrorCode.INVALID_ATTRIBUTES));
        }
    }

    private void reportError(NpaError error) {
        if (getActivity() != null && getActivity() instanceof NpaActivationActivity) {
            ((NpaActivationActivity) getActivity()).finishWithError(error);
        }
    }

    @OnClick(R.id.npa_cert_info)
    protected void onCertInfoClicked() {
        FragmentActivity activity = getActivity();
        // Without ServerData there is nothing to show, so the tap is ignored.
        if (activity instanceof NpaActivationActivity && serverData != null) {
            // The dialog gets the issuer name, issuer URL and the terms-of-usage text, and is
            // shown under the "certDialog" tag.
            NpaInformationFragment dialog = NpaInformationFragment.newInstance(serverData.getIssuer(), serverData.getIssuerUrl(), serverData.getTermsOfUsage().getDataString());
            dialog.show(activity.getSupportFragmentManager(), "certDialog");
        }
    }

    @OnClick(R.id.npa_data_confirm)
    protected void onConfirmClicked() {
        FragmentActivity activity = getActivity();
        if (activity instanceof NpaActivationActivity) {
            ((NpaActivationActivity) activity).onAttributesSelected(readAccessAttributes, serverData.getWriteAccessAttributes());
        }
    }
}
