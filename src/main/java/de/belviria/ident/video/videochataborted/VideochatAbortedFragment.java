/*
 * Screen shown after a video identification call ends, offering a retry or a way back to the
 * caller's failure URL. Arguments carry the VideoidentResponse and whether the user ended the
 * call. onCreate resolves the response and builds a presenter from its call-termination module;
 * the presenter registers itself back through setPresenter. If arguments or the module are
 * missing, the host activity is finished. onResume and onPause start and stop the presenter.
 * Presenter results come back through the view methods: each stores the chosen response in App,
 * starts the next activity and finishes the host, or records the error in App and finishes.
 */
package de.belviria.ident.video.videochataborted;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import de.peldelia.postident.R;
import de.belviria.ident.App;
import de.belviria.ident.basic.data.BasicIdentResponse;
import de.belviria.ident.basic.onboarding.BasicIdentOnboardingActivity;
import de.belviria.ident.caseinfo.CaseInfoClient;
import de.belviria.ident.caseinfo.CaseInfoException;
import de.belviria.ident.network.client.ApiClientFactory;
import de.belviria.ident.scheduling.SchedulerProvider;
import de.belviria.ident.logging.Logger;
import de.belviria.ident.core.io.endpoint.cases.CasesResponse;
import de.belviria.ident.core.io.endpoint.cases.IdentResponse;
import de.belviria.ident.core.io.endpoint.modules.util.RemoteUrlUtil;
import de.belviria.ident.core.methodselection.MethodSelectionActivity;
import de.belviria.ident.core.reporting.EmmiReporter;
import de.belviria.ident.core.reporting.data.EmmiReport;
import de.belviria.ident.core.reporting.data.LogEvent;
import de.belviria.ident.foto.FotoidentActivity;
import de.belviria.ident.foto.data.PhotoidentResponse;
import de.belviria.ident.npa.NpaActivity;
import de.belviria.ident.video.VideoidentActivity;
import de.belviria.ident.video.VideoChatSession;
import de.belviria.ident.video.data.VideoidentResponse;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import static de.belviria.ident.util.Preconditions.checkNotNull;

public final class VideochatAbortedFragment extends Fragment implements VideochatAbortedView {

    @Inject
    protected RemoteUrlUtil remoteUrlUtil;
    @Inject
    protected ApiClientFactory apiClientFactory;
    @Inject
    protected SchedulerProvider schedulerProvider;
    @Inject
    protected Logger logger;
    @Inject
    protected EmmiReporter reporter;
    @Inject
    protected CaseInfoClient navigator;
    @BindView(R.id.button_open_remote_url)
    protected Button backToAppButton;
    @BindView(R.id.ident_cancel_title)
    protected TextView identCancelTitle;

    /**
     * Read from the arguments in onCreate. It drives the title text and the cancellation report.
     */
    private boolean callEndedByUser;
    /**
     * Set while onCreate builds the presenter, through setPresenter. Stays null when data is
     * missing, in which case the lifecycle callbacks finish the activity.
     */
    private VideochatAbortedPresenter presenter;
    /**
     * Resolved in both onCreate and onCreateView, and written to the saved state.
     */
    private VideoidentResponse videoidentResponse;

    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    private Unbinder unbinder;

    /**
     * Presenter callbacks may arrive after the fragment has left its activity, so a missing
     * activity is ignored.
     */
    private void finishHostActivity() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    public VideochatAbortedFragment() {
    }

    /**
     * The argument keys must match the ones read back in onCreate and resolveVideoidentResponse.
     */
    public static VideochatAbortedFragment newInstance(final VideoidentResponse vr,
                                                       final boolean callEndedByUser) {
        checkNotNull(vr);
        final VideochatAbortedFragment fragment = new VideochatAbortedFragment();
        final Bundle args = new Bundle();
        args.putParcelable("VIDEOIDENT_RESPONSE", vr);
        args.putBoolean("CALL_ENDED_BY_USER", callEndedByUser);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Checks three sources in order: the field, then the arguments' copy, then the app-wide stored
     * response, but the last only if it is a VideoidentResponse. Otherwise it returns null. On the
     * first onCreate the field is still null, so the arguments' copy wins.
     */
    public VideoidentResponse resolveVideoidentResponse() {
        VideoidentResponse ressurectedResponse = null;
        if (getArguments() != null) {
            ressurectedResponse = getArguments()
                    .getParcelable("VIDEOIDENT_RESPONSE");
        }
        final IdentResponse storedResponse = App.getInstance().getIdentResponse();
        final IdentResponse preferred;
        if (this.videoidentResponse != null) {
            preferred = this.videoidentResponse;
        } else if (ressurectedResponse != null) {
            preferred = ressurectedResponse;
        } else if (storedResponse instanceof VideoidentResponse) {
            preferred = storedResponse;
        } else {
            preferred = null;
        }
        return (VideoidentResponse) preferred;
    }

    @Override
    public void startVideoident(VideoidentResponse videoidentResponse) {
        startActivityFor(videoidentResponse, VideoidentActivity.class);
    }

    @Override
    public void startBasicIdent(BasicIdentResponse basicIdentResponse) {
        startActivityFor(basicIdentResponse, BasicIdentOnboardingActivity.class);
    }

    @Override
    public void startNpaIdent(IdentResponse ir) {
        startActivityFor(ir, NpaActivity.class);
    }

    /**
     * Opens the failure URL only when it is valid and some app on the device can resolve it;
     * otherwise the host activity simply closes. This is the same test that picks the button text
     * in onCreateView.
     */
    @OnClick(R.id.button_open_remote_url)
    protected void onClickOpenRemoteUrl() {
        if (getActivity() != null) {
            if (videoidentResponse.getModules().isTerminationFailureUrlValid() &&
                    remoteUrlUtil.areURLsResolvable(
                            videoidentResponse.getModules().getIdentCallTermination().getFailureUrl().toUrlList(),
                            getActivity())) {
                remoteUrlUtil.tryToStartRemoteUrl(
                        videoidentResponse.getModules().getIdentCallTermination().getFailureUrl().toUrlList(),
                        getActivity());
            } else {
                getActivity().finish();
            }
        }
    }

    /**
     * The retry report is sent only when a presenter exists. The host activity is finished when the
     * presenter's answer starts the next screen; without a presenter at once.
     */
    @OnClick(R.id.button_retry_call)
    protected void onClickRetryButton() {
        if (presenter != null) {
            presenter.retry();
            reporter.send(new EmmiReport(LogEvent.SF_LEAVE_RETRY));
        } else if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * Injection must come before the presenter is built, because the navigator and logger passed
     * to it are injected fields.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.getInstance().getComponent().inject(this);
        VideoChatSession.getInstance().setReconnecting(true);
        // Without arguments there is nothing to show; returning here skips reading the call-ended
        // flag.
        if (getArguments() == null) {
            getActivity().finish();
            return;
        }

        this.videoidentResponse = resolveVideoidentResponse();
        this.callEndedByUser = getArguments().getBoolean("CALL_ENDED_BY_USER");

        // The presenter needs the call-termination module. Building it also assigns presenter
        // through setPresenter, so this assignment stores the same object again.
        if (videoidentResponse != null &&
                videoidentResponse.getModules() != null &&
                videoidentResponse.getModules().getIdentCallTermination() != null) {
            presenter = new VideochatAbortedPresenterImpl(
                    videoidentResponse.getModules().getIdentCallTermination(),
                    this, navigator, logger);
        } else {
            getActivity().finish();
        }
    }


    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        final View view =
                inflater.inflate(R.layout.fragment_videochat_aborted, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Sent each time the view is created. callEndedByUser is sent as the string "true" or
        // "false".
        Map<String, String> report = new HashMap<>();
        report.put("callEndedByUser", String.valueOf(callEndedByUser));
        reporter.send(new EmmiReport(LogEvent.SF_IDENT_CANCELLED, report));

        // The field set in onCreate wins the resolution, so this normally returns the same
        // response.
        this.videoidentResponse = resolveVideoidentResponse();
        if (videoidentResponse != null &&
                videoidentResponse.getModules() != null &&
                videoidentResponse.getModules().getIdentCallTermination() != null) {
            if (callEndedByUser) {
                identCancelTitle.setText(R.string.identification_canceled_user);
            }
            // The back button is made visible only for a valid failure URL; otherwise its
            // visibility stays as set in the layout.
            if (videoidentResponse.getModules().getIdentCallTermination().isFailureUrlValid()) {
                backToAppButton.setVisibility(View.VISIBLE);
                // When a principal name is known and the URL resolves, the button names the
                // principal. Otherwise it shows the default quit text.
                if (!TextUtils.isEmpty(videoidentResponse.getPrincipalDisplayName()) &&
                        remoteUrlUtil.areURLsResolvable(videoidentResponse.getModules()
                                .getIdentCallTermination().getFailureUrl().toUrlList(), getActivity())) {
                    backToAppButton.setText(getString(R.string.button_text_back_to_principal,
                            videoidentResponse.getPrincipalDisplayName()));
                } else {
                    backToAppButton.setText(getText(R.string.default_btn_quit));
                }
            }
        } else {
            getActivity().finish();
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        // Unbinding clears the bound view fields and click listeners before the view is destroyed.
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // No presenter means onCreate found no usable response, so leaving the screen is the only
        // option.
        if (presenter == null) {
            getActivity().finish();
        } else {
            // Stopping unsubscribes the navigator, so a case request still in flight will not call
            // back into a paused screen.
            presenter.stop();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter == null) {
            getActivity().finish();
        } else {
            presenter.start();
        }
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        // Stored under the same key as the argument.
        outState.putParcelable("VIDEOIDENT_RESPONSE", videoidentResponse);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void showTechnicalIssue() {
        // Records a CaseInfoException carrying the technical-issues text as the app's last error
        // before closing.
        final CaseInfoException error = new CaseInfoException(getString(R.string.technical_issues));
        App.getInstance().setLastError(error);
        finishHostActivity();
    }

    @Override
    public void openMethodSelection(final CasesResponse cr) {
        if (getActivity() == null) {
            return;
        }
        final Intent intent = new Intent(getActivity(), MethodSelectionActivity.class);
        intent.putExtra("POSTIDENT_PROCESS", cr);
        // NEW_TASK together with CLEAR_TOP makes method selection the top of its task, clearing
        // activities above an existing instance.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finishHostActivity();
    }

    @Override
    public void setPresenter(final VideochatAbortedPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void startFotoIdent(PhotoidentResponse ir) {
        startActivityFor(ir, FotoidentActivity.class);
    }

    @Override
    public void showError(final Throwable error) {
        App.getInstance().setLastError(error);
        finishHostActivity();
    }

    /**
     * The response and its modules are stored in App before the activity check, so app-wide state
     * is updated even when the fragment is detached.
     */
    private void startActivityFor(final IdentResponse response,
                                  final Class<? extends AppCompatActivity> activityClazz) {
        App.getInstance().setIdentResponse(response);
        App.getInstance().setIdentModules(response.getModules());
        if (getActivity() == null) {
            return;
        }
        final Intent intent = new Intent(getActivity(), activityClazz);
        intent.putExtra("POSTIDENT_PROCESS", response);
        // finish only schedules the activity's end, so startActivity from the still-attached
        // fragment still goes through.
        finishHostActivity();
        startActivity(intent);
    }

}
