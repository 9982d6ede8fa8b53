package de.belviria.ident.npa.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import de.peldelia.postident.R;
import de.belviria.ident.network.client.ApiClientFactory;
import de.belviria.ident.npa.NpaActivationActivity;
import de.belviria.ident.npa.data.NpaIdent;
import de.belviria.ident.npa.data.NpaIdentResponse;

import static de.belviria.ident.util.Preconditions.checkNotNull;

/**
 * The eID ident screen: shows the case's eID texts and starts, in {@link NpaActivationActivity},
 * the online authentication with the ID card (request 7770) or the change of its PIN (7771). The
 * activity is started by the host, so NpaActivity gets the results with these request codes.
 */
public class NpaFragment extends Fragment {

    /** The activation URL of the eID client (BSI TR-03124-1), which NpaActivationActivity serves. */
    private static final String EID_CLIENT_URL = "http://127.0.0.1:24727/eID-Client";

    private NpaIdentResponse response;

    /**
     * @param response   the case
     * @param showDialog true to offer the PIN change right away (coming from the transport PIN
     *                   information)
     */
    public static NpaFragment newInstance(NpaIdentResponse response, boolean showDialog) {
        checkNotNull(response);
        Bundle bundle = new Bundle();
        bundle.putParcelable("POSTIDENT_PROCESS", response);
        bundle.putBoolean("SHOW_DIALOG", showDialog);

        NpaFragment fragment = new NpaFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_npa, container, false);
        Bundle arguments = checkNotNull(getArguments(), getString(R.string.error_check_new_instance));
        response = arguments.getParcelable("POSTIDENT_PROCESS");

        NpaIdent npaIdent = response.getModules() == null ? null : response.getModules().getNpaIdent();
        if (npaIdent != null && npaIdent.isValid()) {
            ((TextView) view.findViewById(R.id.npa_ident_title)).setText(npaIdent.getTitle());
            ((TextView) view.findViewById(R.id.npa_ident_description)).setText(npaIdent.getDescription());
        }
        view.findViewById(R.id.npa_ident_start).setOnClickListener(v -> startActivation(false));
        view.findViewById(R.id.npa_ident_change_pin).setOnClickListener(v -> showPinChangeDialog());

        if (savedInstanceState == null && arguments.getBoolean("SHOW_DIALOG")) {
            showPinChangeDialog();
        }
        return view;
    }

    private void showPinChangeDialog() {
        new AlertDialog.Builder(requireContext())
                .setMessage(R.string.npa_pin_change_dialog)
                .setPositiveButton(R.string.npa_pin_change_dialog_start, (dialog, which) -> startActivation(true))
                .setNegativeButton(R.string.default_btn_cancel, null)
                .show();
    }

    /**
     * The authentication gets the TC token of the case from the eID service, the PIN change
     * needs no server.
     */
    private void startActivation(boolean pinChange) {
        Uri url = pinChange
                ? Uri.parse(EID_CLIENT_URL + "?ShowUI=PINManagement")
                : Uri.parse(EID_CLIENT_URL).buildUpon().appendQueryParameter("tcTokenURL",
                        ApiClientFactory.getBaseUrl() + "cases/" + response.getCaseId() + "/eid/tcToken").build();
        Intent intent = new Intent(getActivity(), NpaActivationActivity.class)
                .setData(url)
                .putExtra("NPA_PIN_CHANGE", pinChange);
        requireActivity().startActivityForResult(intent, pinChange ? 7771 : 7770);
    }
}
