/*
 * Shows the final status screen of a video identification from a parcelled response bean and
 * decides what the finish button does. onCreate injects dependencies and reads the bean.
 * onCreateView binds the views, reports success and fills in the texts and icon, and it may open
 * the feedback screen. The finish button redirects, either to in-app signing or to the remote
 * callback URLs, when the callback module is valid and resolvable. Otherwise it clears the session
 * state and finishes the activity.
 */
package de.belviria.ident.video.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import de.peldelia.postident.R;
import de.belviria.ident.App;
import de.belviria.ident.network.client.ApiClientFactory;
import de.belviria.ident.scheduling.SchedulerProvider;
import de.belviria.ident.util.Preconditions;
import de.belviria.ident.util.PreferenceStore;
import de.belviria.ident.core.feedback.FeedbackActivity;
import de.belviria.ident.core.io.endpoint.PostidentType;
import de.belviria.ident.core.io.endpoint.modules.util.RemoteUrlUtil;
import de.belviria.ident.core.reporting.EmmiReporter;
import de.belviria.ident.core.reporting.data.EmmiReport;
import de.belviria.ident.core.reporting.data.LogEvent;
import de.belviria.ident.video.BackPressHandler;
import de.belviria.ident.video.VideoChatSession;
import de.belviria.ident.video.VideoidentActivity;
import de.belviria.ident.video.data.VideoidentResponse;

import javax.inject.Inject;

/**
 * Ending the Video Identification with a defined end call screen or redirecting to a callback URL.
 * Finishes the VideoidentActivity.
 */
public class FragmentEnd extends Fragment implements BackPressHandler {

    /**
     * Key under which newInstance stores the response bean and onCreate reads it back.
     */
    private static final String BEAN_KEY = FragmentEnd.class.getSimpleName() + ".BEAN";

    @Inject
    protected SchedulerProvider schedulerProvider;

    @Inject
    protected ApiClientFactory apiClientFactory;

    @Inject
    protected RemoteUrlUtil urlHelper;

    @Inject
    protected EmmiReporter emmiReporter;

    @BindView(R.id.default_title)
    protected LinearLayout defaultTitle;

    @BindView(R.id.btn_finish_postident)
    protected Button returnButton;

    @BindView(R.id.status_title)
    protected TextView statusTitle;

    @BindView(R.id.status_subTitle)
    protected TextView statusSubTitle;

    @BindView(R.id.status_hint)
    protected TextView statusHint;

    @BindView(R.id.status_icon)
    protected ImageView statusIcon;

    @Inject
    protected VideoChatSession videoidentSession;

    /**
     * Bean containing response from the service
     */
    private VideoidentResponse response;

    private Unbinder unbinder;

    /**
     * The URL we should redirect to, if we know where to go
     */
    private String callbackUrl;

    /**
     * Redirects to the signing page or the callback URL if possible, otherwise finishes the session
     */
    private void redirectToCallback() {
        // The redirect path is taken only when canRedirect holds. A stored last signing page URL,
        // if present, replaces the callback URL set in onCreate.
        if (canRedirect()) {
            callbackUrl = PreferenceStore.getStringWithDefault("PREF_SIGNING_REDIRECT_URL_LAST_PAGE", callbackUrl);

            // In-app signing needs a URL, a VideoidentActivity host and a signing Postident type.
            // Otherwise the callback URL list is handed to the URL helper to open remotely.
            if (callbackUrl != null && getActivity() != null &&
                    getActivity() instanceof VideoidentActivity && isSigningType()) {
                ((VideoidentActivity) getActivity()).showSigning(callbackUrl, response);
            } else {
                urlHelper.tryToStartRemoteUrl(response.getModules().getIdentStatus().getCallbackUrl().toUrlList(), getActivity());
            }

            emmiReporter.send(new EmmiReport(LogEvent.SF_REDIRECT));
        } else {
            finishSession();
        }
    }

    private void finishSession() {
        // Clearing the retry count and session id also makes shouldShowFeedback false afterwards,
        // since it needs both to be non-null.
        VideoChatSession.getInstance().setRetryCount(null);
        VideoChatSession.getInstance().setSessionId(null);
        PreferenceStore.remove("PREF_CASE_ID");

        // Ends activity
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * A redirect requires a valid callback module and the helper reporting the callback URL list
     * as resolvable for the current activity. If either check fails, the button only finishes the
     * session.
     */
    private boolean canRedirect() {
        return response.getModules().isCallbackUrlValid() &&
                urlHelper.areURLsResolvable(response.getModules().getIdentStatus().getCallbackUrl().toUrlList(), getActivity());
    }

    private void bindStatus() {

        // The status module's continue text is used only when both the module and its button are
        // valid; otherwise the default quit text is shown.
        if (response.isIdentStatusModuleValid() && response.getModules().getIdentStatus().isContinueButtonValid()) {
            returnButton.setText(response.getModules().getIdentStatus().getContinueButton().getText());
        } else {
            returnButton.setText(getText(R.string.default_btn_quit));
        }

        if (response.isIdentStatusModuleValid()) {
            // With a valid status module, the default title is hidden and replaced by the module's
            // title and subtitle. A null hint leaves the hint view as laid out.
            defaultTitle.setVisibility(View.GONE);
            statusTitle.setText(response.getModules().getIdentStatus().getTitle());
            statusSubTitle.setText(response.getModules().getIdentStatus().getSubTitle());

            String hint = response.getModules().getIdentStatus().getHint();
            if (hint != null) {
                statusHint.setText(hint);
            }

            String icon = response.getModules().getIdentStatus().getIcon();
            // A null icon is mapped to the empty string, because a switch on a null String throws.
            // Unknown icon names leave the image unchanged.
            switch (icon != null ? icon : "") {
                case "OK_ICON":
                    statusIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_check));
                    break;
                case "SIGNING_ICON":
                    statusIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), 2131230829));
                    break;
            }
        }

        // Feedback opens only while the session still has a retry count and a session id, and only
        // when both the response and its modules report the feedback module as valid.
        if (shouldShowFeedback() && response.getModules().isCustomerFeedbackValid()) {
            openFeedback();
        }
    }

    /**
     * Is internal signing triggered
     *
     * @return true if we have classic or post id signing process as postident type
     */
    private boolean isSigningType() {
        return response != null && response.getPostidentType() != null &&
                (response.getPostidentType().equals(PostidentType.signing_classic) ||
                        response.getPostidentType().equals(PostidentType.signing_postid));
    }

    private boolean shouldShowFeedback() {
        boolean shouldShow = response.isCustomerFeedbackModuleValid();
        return VideoChatSession.getInstance().getRetryCount() != null
                && VideoChatSession.getInstance().getSessionId() != null && shouldShow;
    }

    private void openFeedback() {
        Intent intent = new Intent(getActivity(), FeedbackActivity.class);
        // The feedback screen receives the feedback module, the session's retry count under
        // CHAT_ID and the case id.
        intent.putExtra("POSTIDENT_FEEDBACK", response.getModules().getCustomerFeedback());
        intent.putExtra("CHAT_ID", VideoChatSession.getInstance().getRetryCount());
        intent.putExtra("CASE_ID", response.getCaseId());
        startActivity(intent);
        emmiReporter.send(new EmmiReport(LogEvent.SF_RATING));
    }

    /**
     * This is the creation path that sets the arguments onCreate requires; a null bean is rejected
     * here.
     */
    public static FragmentEnd newInstance(VideoidentResponse bean) {
        Preconditions.checkNotNull(bean);
        FragmentEnd fragment = new FragmentEnd();
        Bundle args = new Bundle();
        args.putParcelable(BEAN_KEY, bean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void handleBackPress() {
        finishSession();
    }

    @OnClick(R.id.btn_finish_postident)
    public void onClickEndCallButton() {
        // The flag is set after the redirect. On a later resume of a signing-type screen, onResume
        // then presses the button again.
        redirectToCallback();
        PreferenceStore.putBoolean("PREF_SIGNING_DID_REDIRECT", true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        App.getInstance().getComponent().inject(this);

        final Bundle args = getArguments();
        if (args == null) {
            throw new IllegalArgumentException("Did you create the fragment by its newInstance method?");
        } else {
            response = args.getParcelable(BEAN_KEY);
            // callbackUrl is set to the termination success web URL, but only when the status
            // callback has a web URL. redirectToCallback may later replace it with the stored last
            // signing page.
            if (response.getModules().getIdentStatus().getCallbackUrl().getWebUrl() != null) {
                callbackUrl = response.getModules().getIdentCallTermination().getSuccessUrl().getWebUrl();
            }
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container, final Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View root = inflater.inflate(R.layout.fragment_end, container, false);
        unbinder = ButterKnife.bind(this, root);

        // Success is reported each time the view is created, before bindStatus may start the
        // feedback screen.
        emmiReporter.send(new EmmiReport(LogEvent.SF_SUCCESS));
        bindStatus();

        return root;
    }

    @Override
    public void onDestroy() {
        unbinder.unbind();
        super.onDestroy();
    }


    @Override
    public void onResume() {
        super.onResume();

        // After a signing redirect the button is triggered automatically
        if (PreferenceStore.getBoolean("PREF_SIGNING_DID_REDIRECT", false) && isSigningType()) {
            // performClick goes through the bound click handler, which sets the flag again. While
            // the flag stays set, each resume of a signing-type screen repeats the press.
            returnButton.performClick();
        }
    }

}
