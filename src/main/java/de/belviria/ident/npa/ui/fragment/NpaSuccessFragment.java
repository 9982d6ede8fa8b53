/*
 * Shows the final success screen of an identification, filled from an NpaIdentResponse carried in
 * the fragment arguments. newInstance puts the response in the bundle, and onCreate injects
 * dependencies and reads it back. onCreateView then binds the views, fills the title, subtitle and
 * button text, reports the success event, and may schedule a delayed start of the feedback
 * activity. onPause cancels that pending start. The continue button opens the response's callback
 * URLs when they resolve, then finishes the hosting activity if one is attached.
 */
package de.belviria.ident.npa.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
import de.belviria.ident.core.feedback.FeedbackActivity;
import de.belviria.ident.core.io.endpoint.modules.util.RemoteUrlUtil;
import de.belviria.ident.core.reporting.EmmiReporter;
import de.belviria.ident.core.reporting.data.EmmiReport;
import de.belviria.ident.core.reporting.data.LogEvent;
import de.belviria.ident.npa.data.NpaIdentResponse;

import javax.inject.Inject;

import static de.belviria.ident.util.Preconditions.checkNotNull;

/**
 * fragment to show success of Identification
 */
public class NpaSuccessFragment extends Fragment {

    @BindView(R.id.npa_status_title) protected TextView statusTitle;

    @BindView(R.id.npa_status_subtitle) protected TextView statusSubTitle;

    @BindView(R.id.btn_continue) protected Button continueButton;

    @Inject protected RemoteUrlUtil remoteUrlUtil;

    @Inject protected EmmiReporter emmiReporter;

    /**
     * Set only in getBundleExtras during onCreate, and used afterwards without a null check in
     * onCreateView and openFeedback.
     */
    private NpaIdentResponse response;

    /**
     * Created when the fragment is constructed, so the handler posts to the looper of the thread
     * that constructed it.
     */
    private final Handler handler = new Handler();

    /**
     * A single Runnable instance is kept so that removeCallbacks in onPause can match and cancel
     * the exact callback posted in onCreateView.
     */
    private final Runnable feedbackRunnable = this::openFeedback;

    public NpaSuccessFragment() {
        // empty
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run before getBundleExtras and onCreateView, because both of those use
        // the injected fields or depend on this setup.
        App.getInstance().getComponent().inject(this);

        getBundleExtras();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.fragment_npa_status, container, false);
        ButterKnife.bind(this, v);

        // updateStatusViews needs the views bound by the previous line, and it needs response from
        // onCreate.
        updateStatusViews();

        emmiReporter.send(new EmmiReport(LogEvent.EI_SUCCESS));
        emmiReporter.flush();

        // Both the response-level check and the modules-level check must pass before feedback is
        // scheduled. The delay comes from an integer resource.
        if (response.isCustomerFeedbackModuleValid() && response.getModules().isCustomerFeedbackValid()) {
            handler.postDelayed(
                    feedbackRunnable,
                    getResources().getInteger(R.integer.NPA_CUSTOMER_FEEDBACK_DELAY));
        }
        return v;
    }

    @Override
    public void onPause() {
        // Removes the pending feedback start, so the activity is not launched while the fragment
        // is paused or gone. onCreateView does not post it again when the fragment resumes.
        handler.removeCallbacks(feedbackRunnable);
        super.onPause();
    }

    /**
     * Checks each link in the chain, from response to modules to ident status to callback URL,
     * before asking remoteUrlUtil whether any handler can open the URL list. A false result at any
     * step means no URL is opened.
     */
    private boolean isCallbackUrlResolvable() {
        return response != null
                && response.isValid()
                && response.getModules().getIdentStatus() != null
                && response.getModules().getIdentStatus().isCallbackUrlValid()
                && remoteUrlUtil.areURLsResolvable(response.getModules().getIdentStatus().getCallbackUrl().toUrlList(), getActivity());
    }

    /**
     * Leaves the layout's default texts in place when the response or its ident status is invalid.
     * The button text falls back to the quit label unless the response defines a continue button
     * and its callback URL resolves.
     */
    private void updateStatusViews() {
        if (response.isValid()
                && response.getModules().getIdentStatus() != null
                && response.getModules().getIdentStatus().isIdentStatusValid()) {
            statusTitle.setText(response.getModules().getIdentStatus().getTitle());
            statusSubTitle.setText(response.getModules().getIdentStatus().getSubTitle());

            if (response.getModules().getIdentStatus().isContinueButtonValid()
                    && isCallbackUrlResolvable()) {
                continueButton.setText(response.getModules().getIdentStatus().getContinueButton().getText());
            } else {
                continueButton.setText(getText(R.string.default_btn_quit));
            }
        }
    }

    private void openFeedback() {
        Intent intent = new Intent(getActivity(), FeedbackActivity.class);
        // Passes the customer feedback module and the case id as intent extras under fixed keys.
        intent.putExtra("POSTIDENT_FEEDBACK", response.getModules().getCustomerFeedback());

        intent.putExtra("CASE_ID", response.getCaseId());
        startActivity(intent);
    }

    /**
     * creates new instance of {@link NpaSuccessFragment} and passes {@link NpaIdentResponse} optional.
     *
     * @param response ident response provided, may be null; if null top level data is used
     * @return the fragment
     */
    public static NpaSuccessFragment newInstance(NpaIdentResponse response) {
        // A null argument falls back to the response held by App, cast to NpaIdentResponse. A
        // stored response of another type makes this cast throw.
        final NpaIdentResponse resp = response == null ? (NpaIdentResponse) App.getInstance().getIdentResponse() : response;

        Bundle bundle = new Bundle();
        bundle.putParcelable("POSTIDENT_PROCESS", resp);

        NpaSuccessFragment f = new NpaSuccessFragment();
        f.setArguments(bundle);

        return f;
    }

    /**
     * retrieves the bundle extras during onCreate
     */
    private void getBundleExtras() {
        Bundle extras = getArguments();
        // Fails with the given message when the fragment was created without arguments, for
        // example through its empty constructor instead of newInstance.
        checkNotNull(extras, getString(R.string.error_check_new_instance));
        response = extras.getParcelable("POSTIDENT_PROCESS");
    }

    @OnClick(R.id.btn_continue)
    public void onClickContinue() {
        // Checks the callback URL again at click time with the same rules used to choose the
        // button label.
        if (isCallbackUrlResolvable()) {
            remoteUrlUtil.tryToStartRemoteUrl(response.getModules().getIdentStatus().getCallbackUrl().toUrlList(),
                    getActivity());
        }

        // The activity is finished whether or not a URL was opened, so the button always leaves
        // the flow when the fragment is attached.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

}
