/*
 * Shows a dialog with a certificate's issuer, issuer URL and terms of usage. Callers build it
 * through the static factory, which stores the three strings as arguments. onCreate injects the
 * reporter; onCreateView then binds the views, sends a certificate-info report and copies the
 * arguments into the text views. The close button only dismisses the dialog.
 */
package de.belviria.ident.npa.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import de.peldelia.postident.R;
import de.belviria.ident.App;
import de.belviria.ident.core.reporting.EmmiReporter;
import de.belviria.ident.core.reporting.data.EmmiReport;
import de.belviria.ident.core.reporting.data.LogEvent;

import javax.inject.Inject;

public class NpaInformationFragment extends DialogFragment {
    @BindView(R.id.npa_cert_tos) protected TextView tos;
    @BindView(R.id.npa_cert_issuer) protected TextView issuer;
    @BindView(R.id.npa_cert_issuer_url) protected TextView issuerUrl;

    @Inject protected EmmiReporter reporter;

    /**
     * The values go into the argument bundle rather than fields, so they survive when the system
     * recreates the fragment. Null strings are stored as given.
     */
    public static NpaInformationFragment newInstance(String issuer, String issuerUrl, String tos) {
        final Bundle args = new Bundle();

        args.putString("issuer", issuer);
        args.putString("issuerUrl", issuerUrl);
        args.putString("termsOfUsage", tos);

        NpaInformationFragment fragment = new NpaInformationFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @OnClick(R.id.btn_close_dialog)
    protected void onContinueButtonClicked() {
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to happen here, before onCreateView, because onCreateView uses reporter.
        App.getInstance().getComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_npa_info, container, false);
        ButterKnife.bind(this, v);

        // This is sent each time the view is created, so a recreated dialog reports again.
        reporter.send(new EmmiReport(LogEvent.EI_CERTIFICATE_INFO));

        if (getArguments() != null) {
            issuer.setText(getArguments().getString("issuer"));
            issuerUrl.setText(getArguments().getString("issuerUrl"));
            tos.setText(getArguments().getString("termsOfUsage"));
        }

        return v;
    }
}
