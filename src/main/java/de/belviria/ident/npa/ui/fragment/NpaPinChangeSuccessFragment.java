/*
 * Shows a fixed success screen after a PIN change and, on Continue, asks the case-info client for
 * the NPA information of the stored case and hands the answer to the hosting NpaActivity. The flow
 * runs in a set order: newInstance packs the response into the arguments, onCreate injects
 * dependencies and reads it back, and onClickContinue starts the request whose results arrive in
 * the callback. Only NPA responses are forwarded; a plain ident response and errors both become an
 * INVALID_RESPONSE error, and the other response kinds are ignored.
 */
package de.belviria.ident.npa.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import de.peldelia.postident.R;
import de.belviria.ident.App;
import de.belviria.ident.basic.data.BasicIdentResponse;
import de.belviria.ident.caseinfo.CaseInfoClient;
import de.belviria.ident.caseinfo.CaseInfoListener;
import de.belviria.ident.util.Preconditions;
import de.belviria.ident.core.io.endpoint.cases.CasesResponse;
import de.belviria.ident.core.io.endpoint.cases.IdentResponse;
import de.belviria.ident.foto.data.PhotoidentResponse;
import de.belviria.ident.npa.NpaActivity;
import de.belviria.ident.npa.data.NpaIdentResponse;
import de.belviria.ident.npa.ui.NpaError;
import de.belviria.ident.npa.ui.NpaErrorCode;
import de.belviria.ident.video.data.VideoidentResponse;

import javax.inject.Inject;

/**
 * UI Fragment to display a success screen after PIN change
 */

public class NpaPinChangeSuccessFragment extends Fragment {

    @BindView(R.id.npa_status_title)
    protected TextView statusTitle;

    @BindView(R.id.npa_status_subtitle)
    protected TextView statusSubTitle;

    @BindView(R.id.btn_continue)
    protected Button continueButton;

    @Inject
    protected CaseInfoClient caseInfoClient;

    private NpaIdentResponse response;

    /**
     * Uses the given response, or the application's current ident response when none is passed;
     * that value is cast to NpaIdentResponse, so it must be of that type. It is stored under the
     * "POSTIDENT_PROCESS" key that getBundleExtras reads back.
     */
    public static NpaPinChangeSuccessFragment newInstance(NpaIdentResponse response) {

        NpaIdentResponse responseExtra =
                response == null ? (NpaIdentResponse) App.getInstance().getIdentResponse()
                        : response;
        Bundle args = new Bundle();
        args.putParcelable("POSTIDENT_PROCESS", responseExtra);
        NpaPinChangeSuccessFragment fragment = new NpaPinChangeSuccessFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void getBundleExtras() {
        Bundle bundle = this.getArguments();
        // Arguments exist only when the fragment was built through newInstance, so this check uses
        // the error_check_new_instance message to flag any other way of creating it.
        Preconditions.checkNotNull(bundle, getString(R.string.error_check_new_instance));

        // Can still be null when newInstance received null and the application held no ident
        // response.
        this.response = bundle.getParcelable("POSTIDENT_PROCESS");
    }

    @OnClick(R.id.btn_continue)
    public void onClickContinue() {
        // With a response, the flow continues asynchronously through the callback. Without one
        // there is no case id to ask about, so the screen just closes its activity, if it is still
        // attached.
        if (response != null) {
            caseInfoClient.requestNpaInformationByCaseId(response.getCaseId(), callback);
        } else if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run before any click, because onClickContinue uses caseInfoClient.
        App.getInstance().getComponent().inject(this);
        // Must run in onCreate so the response is set before the user can tap Continue.
        getBundleExtras();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_npa_status, container, false);
        ButterKnife.bind(this, view);

        // The texts are set in code, so these three strings replace whatever fragment_npa_status
        // holds.
        statusTitle.setText(getText(R.string.npa_change_pin_success_title));
        statusSubTitle.setText(getText(R.string.npa_change_pin_success_description));
        continueButton.setText(getText(R.string.npa_change_pin_success_button));
        return view;
    }

    /**
     * A field, so every request from this fragment shares one listener. Each handler checks the
     * activity at the moment the result arrives and drops it when the fragment is detached or
     * hosted by another activity.
     */
    private final CaseInfoListener callback = new CaseInfoListener() {
        @Override
        public void onError(Throwable ex) {
            if (getActivity() instanceof NpaActivity) {
                ((NpaActivity) getActivity()).showError(new NpaError(NpaErrorCode.INVALID_RESPONSE));
            }
        }

        @Override
        public void onCaseResponse(CasesResponse response) {

        }

        @Override
        public void onNpaIdentResponse(NpaIdentResponse info) {
            if (getActivity() instanceof NpaActivity) {
                ((NpaActivity) getActivity()).onResponseReceived(info);
            }
        }

        @Override
        public void onVideoidentResponse(VideoidentResponse info) {

        }

        @Override
        public void onIdentResponse(IdentResponse response) {
            if (getActivity() instanceof NpaActivity) {
                ((NpaActivity) getActivity()).showError(new NpaError(NpaErrorCode.INVALID_RESPONSE));
            }
        }

        @Override
        public void onPhotoidentResponse(PhotoidentResponse info) {

        }

        @Override
        public void onBasicIdentResponse(BasicIdentResponse basicIdentResponse) {

        }
    };
}
