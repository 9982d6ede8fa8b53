/*
 * Hosts the live camera view of a video identification call: it builds a VideoSession from stored
 * video quality settings, registers it with the shared VideoChatSession, and relays that session's
 * signaling answers, candidates and captured frames outward. Local broadcasts, registered only
 * between onStart and onStop, update the agent name, flashlight button and info panel, and trigger
 * document extraction and screenshot uploads. Workflow state changes, replayed on every resume,
 * start the media and either send the first chat message while waiting for an agent or show the
 * agent name during capture steps. The order matters: onCreate injects, onCreateView binds views
 * and builds videoChat, and onStart starts the camera, each step using what the previous one set.
 */
package de.belviria.ident.video.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.media.MediaActionSound;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import de.peldelia.postident.R;
import de.belviria.ident.App;
import de.belviria.ident.listeners.MessageListener;
import de.belviria.ident.chat.ChatCallbacks;
import de.belviria.ident.chat.ChatException;
import de.belviria.ident.storage.MediaFileManager;
import de.belviria.ident.util.PreferenceStore;
import de.belviria.ident.logging.Logger;
import de.belviria.ident.core.io.endpoint.AppConfigBean;
import de.belviria.ident.core.io.upload.UploadClient;
import de.belviria.ident.core.reporting.AnalyticsHelper;
import de.belviria.ident.core.reporting.EmmiReporter;
import de.belviria.ident.core.reporting.data.EmmiReport;
import de.belviria.ident.core.reporting.data.LogEvent;
import de.belviria.ident.video.VideoChatSession;
import de.belviria.ident.video.VideoidentActivity;
import de.belviria.ident.video.util.FadeAnimations;
import de.belviria.ident.video.capture.CameraConfig;
import de.belviria.ident.video.capture.FrameData;
import de.belviria.ident.video.capture.StreamListener;
import de.belviria.ident.video.capture.VideoSession;
import de.belviria.ident.video.data.VideoidentResponse;
import de.belviria.ident.video.helpers.UiUtils;
import de.belviria.ident.video.service.VideochatService;
import de.belviria.ident.video.service.broadcast.BroadcastIntents;
import de.belviria.ident.video.service.models.request.AnswerData;
import de.belviria.ident.video.service.models.request.CandidateData;
import de.belviria.ident.video.service.server.WorkflowState;
import de.belviria.ident.video.state.VideoSessionData;
import de.norvivel.cyclops.util.schedulers.SchedulerProvider;

import fm.icelink.MediaSourceState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import okhttp3.Response;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class FragmentVideo extends BaseVideoFragment implements MessageListener, StreamListener {
    /**
     * Workflow states in which onStateChanged treats the agent as connected: it starts media,
     * shows the agent name and calls onConnected. The static block fills it once per class load.
     */
    private static final List<WorkflowState> screenshotSteps = new ArrayList<>();

    @BindView(R.id.screenshot_animation)
    protected View screenshotAnimView;

    @BindView(R.id.videocontainer)
    protected ViewGroup videoContainer;

    @BindView(R.id.video_switch_cam)
    protected ImageButton camSwitch;

    @BindView(R.id.upload_indicator)
    protected View uploadIndicator;

    @BindView(R.id.video_toggle_flashlight)
    protected ImageButton toggleFlashlight;

    @BindView(R.id.progressbar)
    protected ProgressBar reconnectProgressbar;

    @BindView(R.id.action_information_container)
    protected View actionInformationContainer;

    @BindView(R.id.agent_process_indicator)
    protected ProgressBar agentProgressSpinner;

    @BindView(R.id.connection_text)
    protected TextView connectionText;

    @Inject
    protected ChatCallbacks chatCallbacks;

    @Inject
    protected MediaFileManager mediaFileManager;

    @Inject
    protected Logger logger;

    @Inject
    protected EmmiReporter reporter;

    @Inject
    protected LocalBroadcastManager localBroadcastManager2;

    /**
     * Read from saved state or arguments in onViewCreated. While it is null, the waiting-for-agent
     * branch of onStateChanged cannot run, and any state outside the screenshot steps ends on the
     * error screen.
     */
    private VideoidentResponse postidentProcess;

    private VideoSession videoChat;

    private MediaActionSound shutterSound;

    private Unbinder unbinder;

    private String agentName;
    /**
     * Overwritten by onMessage from the activity and passed with the first chat message in
     * onStateChanged; stays "de" until a message arrives.
     */
    private String languageCode = "de";

    static {
        screenshotSteps.add(WorkflowState.DECLARATION_OF_CONSENT);
        screenshotSteps.add(WorkflowState.CAPTURE_SCREENSHOT_IDCARD_FRONT);
        screenshotSteps.add(WorkflowState.CAPTURE_SCREENSHOT_IDCARD_BACK);
        screenshotSteps.add(WorkflowState.CAPTURE_SCREENSHOT_OF_FACE);
    }

    private final BroadcastReceiver agentNameReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String name = BroadcastIntents.getAgentName(intent);

            // Only stored here; showAgentName reads it when a screenshot step arrives, and
            // onSaveInstanceState keeps it across recreation.
            agentName = name;
        }
    };

    private final BroadcastReceiver infoVisibilityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean infoHidden = BroadcastIntents.isInfoHidden(intent);

            // Receivers can still fire after onDestroyView has unbound the views, so a null
            // container skips the update.
            if (actionInformationContainer != null) {
                setActionInformationHidden(infoHidden);
            }
        }
    };

    private final BroadcastReceiver streamPauseReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The flag read from the intent is passed on unchanged as the extraction mode for
            // videoChat.extractDocument.
            boolean paused = BroadcastIntents.isSimulated(intent);

            extractDocument(paused);
        }
    };

    private final BroadcastReceiver screenshotReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // animate receiving screenshot
            FadeAnimations.crossFade(screenshotAnimView);
            playShutterSound();

            // Simulated screenshots still show the flash animation and the shutter sound but
            // upload nothing.
            if (!BroadcastIntents.isSimulated(intent)) {
                byte[] image = BroadcastIntents.getImage(intent);

                uploadScreenshot(image);
            }
        }
    };

    private final BroadcastReceiver flashlightVisibilityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // After unbind the button field is null, so a late broadcast is ignored.
            if (toggleFlashlight == null) {
                return;
            }

            boolean isVisible = BroadcastIntents.isFlashlightVisible(intent);
            toggleFlashlight.setVisibility(isVisible ? View.VISIBLE : View.GONE);
            // Showing or hiding the button also puts back the default, not-pressed background.
            toggleFlashlight.setBackground(ContextCompat.getDrawable(context, R.drawable.video_button_bg));
        }
    };

    private final BroadcastReceiver flashlightStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (toggleFlashlight == null) {
                return;
            }

            boolean flashlightOn = BroadcastIntents.isFlashlightOn(intent);

            // The pressed circle marks a lit torch; any other state uses the default background.
            if (flashlightOn) {
                toggleFlashlight.setBackground(ContextCompat.getDrawable(context, R.drawable.circle_state_pressed));
            } else {
                toggleFlashlight.setBackground(ContextCompat.getDrawable(context, R.drawable.video_button_bg));
            }
        }
    };

    /**
     * The arguments bundle starts empty; on a fresh start onViewCreated reads POSTIDENT_PROCESS
     * from it.
     */
    public static FragmentVideo newInstance() {
        Bundle args = new Bundle();

        FragmentVideo fragment = new FragmentVideo();
        fragment.setArguments(args);

        return fragment;
    }

    private void showConnecting() {
        agentProgressSpinner.setVisibility(View.VISIBLE);
        connectionText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onMessage(String language) {
        languageCode = language;
    }

    /**
     * Returns the host activity's callcenter category, or null when the host is not a
     * VideoidentActivity; sendChatMessage receives it as its third argument.
     */
    private String getActivityAgentName() {
        if (getActivity() != null && getActivity() instanceof VideoidentActivity) {
            return ((VideoidentActivity) getActivity()).getCallcenterCategory();
        }

        return null;
    }

    private String getActivityToken() {
        if (getActivity() != null && getActivity() instanceof VideoidentActivity) {
            return ((VideoidentActivity) getActivity()).getSessionId();
        }

        return null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Registered so onMessage receives the chat language; onDetach removes the listener again.
        if (context instanceof VideoidentActivity) {
            ((VideoidentActivity) context).addListener(this); // use a listener for chat message
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection must run before onCreateView, because startVideoStream uses mediaFileManager.
        App.getInstance().getComponent().inject(this); // inject stuff from dagger
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        final View root = inflater.inflate(R.layout.fragment_pi_video, container, false);
        // Views must be bound before startVideoStream, because the VideoSession is built on
        // videoContainer.
        unbinder = ButterKnife.bind(this, root);

        startVideoStream();

        return root;
    }

    @Override
    public void onDestroyView() {
        // Unbinding sets every bound view field to null, which is why receivers and the upload
        // resume path check for null.
        unbinder.unbind();

        // The shutter sound is released with the view; playShutterSound creates a new one on next
        // use.
        if (shutterSound != null) {
            shutterSound.release();
            shutterSound = null;
        }

        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        ((VideoidentActivity) getActivity()).removeListener(this);

        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Re-runs onStateChanged with the session's current state on each resume. If the state is
        // still WAITING_FOR_AGENT and no call is active, the first chat message is sent again.
        onStateChanged(VideoChatSession.getInstance().getState());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putString("agentName", agentName);
        outState.putParcelable("POSTIDENT_PROCESS", postidentProcess);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Receivers live only while the fragment is started; onStop stops the camera before
        // unregistering them.
        registerReceivers();
        videoChat.startCamera();
    }

    @Override
    public void onStop() {
        videoChat.stopCamera();
        unregisterReceivers();

        super.onStop();
    }

    @OnClick(R.id.video_switch_cam)
    public void onSwitchCameraButtonClick() {
        reporter.send(new EmmiReport(LogEvent.MR_CAMERA_SWITCH));
        videoChat.toggleCamera();
    }

    @OnClick(R.id.video_toggle_flashlight)
    public void onToggleFlashlightButtonClick() {
        reporter.send(new EmmiReport(LogEvent.MR_FLASHLIGHT_TOGGLE));
        videoChat.toggleTorch();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Saved state wins over the arguments, so a recreated fragment keeps the agent name and
        // the process it had.
        if (savedInstanceState != null) {
            agentName = savedInstanceState.getString("agentName", null);
            postidentProcess = savedInstanceState.getParcelable("POSTIDENT_PROCESS");
        } else {
            postidentProcess = getArguments().getParcelable("POSTIDENT_PROCESS");
        }

        setActionInformationHidden(true);
        // The switch is hidden only when exactly one camera is reported; zero or several cameras
        // leave it visible.
        camSwitch.setVisibility(hasSingleCamera() ? View.GONE : View.VISIBLE);
    }

    private boolean hasSingleCamera() {
        return Camera.getNumberOfCameras() == 1;
    }

    private void extractDocument(boolean simulated) {
        videoChat.extractDocument(simulated);
    }

    private void startVideoStream() {
        AppConfigBean appConfig = PreferenceStore.getAppConfig();
        // Width, height and frame rate come from the stored config only when it has video quality
        // preferences; otherwise the CameraConfig defaults apply.
        CameraConfig cameraConfig = (appConfig != null && appConfig.hasVideoQualityPreferences())
                ? new CameraConfig(
                appConfig.getVideoQuality().getWidth(),
                appConfig.getVideoQuality().getHeight(),
                appConfig.getVideoQuality().getFrameRate())
                : new CameraConfig();
        // With no config or no video quality, the bit rate is -1, and that value goes unchanged to
        // videoChat.start.
        int videoBitRate = (appConfig != null && appConfig.getVideoQuality() != null)
                ? appConfig.getVideoQuality().getBitRate() : -1;
        // The session's video-enabled flag selects the back camera for the new VideoSession.
        boolean useBackCamera = VideoChatSession.getInstance().isVideoEnabled();

        videoChat = new VideoSession(getContext(), videoContainer,
                this, useBackCamera, mediaFileManager);
        videoChat.start(cameraConfig, videoBitRate);

        // assign the current streaming session to the chat service
        VideoChatSession.getInstance().setStreamController(videoChat);
    }

    private void playShutterSound() {
        if (shutterSound == null) {
            shutterSound = new MediaActionSound();
        }
        shutterSound.play(MediaActionSound.SHUTTER_CLICK);
    }

    private void registerReceivers() {
        localBroadcastManager2.registerReceiver(agentNameReceiver, BroadcastIntents.agentNameFilter());
        localBroadcastManager2.registerReceiver(flashlightVisibilityReceiver, BroadcastIntents.flashlightVisibilityFilter());
        localBroadcastManager2.registerReceiver(flashlightStateReceiver, BroadcastIntents.flashlightStateFilter());
        localBroadcastManager2.registerReceiver(infoVisibilityReceiver, BroadcastIntents.infoVisibilityFilter());
        localBroadcastManager2.registerReceiver(streamPauseReceiver, BroadcastIntents.streamPauseFilter());
        localBroadcastManager2.registerReceiver(screenshotReceiver, BroadcastIntents.screenshotFilter());
    }

    private void unregisterReceivers() {
        localBroadcastManager2.unregisterReceiver(agentNameReceiver);
        localBroadcastManager2.unregisterReceiver(flashlightVisibilityReceiver);
        localBroadcastManager2.unregisterReceiver(flashlightStateReceiver);
        localBroadcastManager2.unregisterReceiver(infoVisibilityReceiver);
        localBroadcastManager2.unregisterReceiver(streamPauseReceiver);
        localBroadcastManager2.unregisterReceiver(screenshotReceiver);
    }

    @Override
    public void onStateChanged(WorkflowState state) {
        // The first branch needs all three conditions. Example: WAITING_FOR_AGENT with a null
        // process skips it, is not a screenshot step, and so reaches the error screen, while a
        // screenshot step with a null process still takes the second branch.
        if (!VideochatService.isInCall() && state == WorkflowState.WAITING_FOR_AGENT && postidentProcess != null) {
            showConnecting();
            videoChat.startMedia();

            try {
                chatCallbacks.sendChatMessage(
                        postidentProcess.getCaseId(),
                        languageCode,
                        getActivityAgentName(),
                        getActivityToken());
            } catch (ChatException e) {
                // A failed send is only logged; the connecting spinner and text stay visible.
                AnalyticsHelper.logException(e);
            }
        } else if (screenshotSteps.contains(state)) {
            videoChat.startMedia();
            showAgentName();
            chatCallbacks.onConnected();
        } else if (postidentProcess == null) {
            // the process is null, generate the error screen
            UiUtils.showErrorAndFinish(getContext(), getString(R.string.technical_issues), getActivity());
        } // at all other states, do nothing
    }

    @Override
    public boolean shouldShowOptionsMenu() {
        return false;
    }

    private void showAgentName() {
        agentProgressSpinner.setVisibility(View.GONE);

        // A null or empty agent name hides the connection text instead of leaving the connecting
        // message.
        if (agentName != null && agentName.length() > 0) {
            connectionText.setText(agentName);
        } else {
            connectionText.setVisibility(View.GONE);
        }
    }

    private void setActionInformationHidden(boolean infoHidden) {
        int visibility = infoHidden ? View.GONE : View.VISIBLE;

        actionInformationContainer.setVisibility(visibility);
    }

    private void uploadScreenshot(byte[] image) {
        // The camera is paused before the timer and the upload begin, so both resume paths find it
        // stopped.
        pauseStreamForUpload();

        // resume the stream after five seconds if it is still stopped
        Observable.timer(5L, TimeUnit.SECONDS)
                .subscribeOn(SchedulerProvider.getInstance().computation())
                .observeOn(SchedulerProvider.getInstance().ui())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object aLong) {
                        if (videoChat.getLocalMediaState() == MediaSourceState.Stopped) {
                            resumeStreamAfterUpload();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (videoChat.getLocalMediaState() == MediaSourceState.Stopped) {
                            resumeStreamAfterUpload();
                        }
                    }
                });

        final VideoSessionData sessionData = createUploadData(image);
        UploadClient uploadClient = new UploadClient();

        // The upload runs on the io scheduler, and its result is handled on the main thread, where
        // views and the camera are touched.
        uploadClient.uploadChatAttachment(sessionData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Response>() {
                    @Override
                    public void call(Response response) {
                        // A non-2xx reply resumes the stream through onUploadError with text such
                        // as "Code: 500 Internal Server Error"; only a success reports the label
                        // and byte count.
                        if (response.isSuccessful()) {
                            onUploadSuccess(response);

                            AnalyticsHelper.reportVideoScreenshot(
                                    sessionData.getLabel(),
                                    sessionData.getImage().length);
                        } else {
                            onUploadError("Code: " + response.code() + " " + response.message());
                        }
                        // The response is closed on both branches after its code and message have
                        // been read.
                        response.close();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        onUploadError(throwable.getMessage());
                    }
                });
    }

    private void pauseStreamForUpload() {
        // With no config or the flag off, there is no pause and no indicator;
        // resumeStreamAfterUpload checks the same condition, so the pause and the resume always
        // match.
        if (App.getInstance().getAppConfig() != null
                && App.getInstance().getAppConfig().doPauseStreamWhileUpload()) {
            setUploadIndicatorVisible(true);
            videoChat.stopCamera();
        }
    }

    private void resumeStreamAfterUpload() {
        if (App.getInstance().getAppConfig() != null
                && App.getInstance().getAppConfig().doPauseStreamWhileUpload()) {
            // a stopped screen keeps its camera off; onStart turns it on again
            if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                videoChat.startCamera();
            }
            // After onDestroyView the indicator is null, so a late timer or upload callback skips
            // hiding it.
            if (uploadIndicator != null) {
                setUploadIndicatorVisible(false);
            }
        }
    }

    private void onUploadSuccess(Response response) {
        resumeStreamAfterUpload();
    }

    /**
     * The message is not used; success and failure both resume the stream in the same way.
     */
    private void onUploadError(String message) {
        resumeStreamAfterUpload();
    }

    private void setUploadIndicatorVisible(boolean paused) {
        int visibility = paused ? View.VISIBLE : View.GONE;

        uploadIndicator.setVisibility(visibility);
    }

    private VideoSessionData createUploadData(byte[] image) {
        final VideoSessionData sessionData = new VideoSessionData();
        sessionData.setImage(image);
        // A null retry count is sent as 0.
        sessionData.setCount(VideoChatSession.getInstance().getRetryCount() != null ? VideoChatSession.getInstance().getRetryCount().intValue() : 0);
        sessionData.setUrl(VideoChatSession.getInstance().getSessionId());
        sessionData.setName(postidentProcess.getCaseId());
        // The label is the activity's current workflow state name; after a successful upload it is
        // also reported together with the image size.
        sessionData.setLabel(((VideoidentActivity) getActivity()).getState().name());

        return sessionData;
    }

    @Override
    public void onAnswer(AnswerData answer, int remotePeerId) {
        // send the answer back to the agent
        chatCallbacks.onAnswerSent(answer, remotePeerId);
    }

    @Override
    public void onCandidate(CandidateData candidate, int remotePeerId) {
        chatCallbacks.onCandidateSent(candidate, remotePeerId); // send the candidate object to the agent
    }

    @Override
    public void broadcastStreamState(boolean paused) {
        // The paused flag travels in a reconnect intent sent over the local broadcast manager.
        Intent intent = BroadcastIntents.createReconnect(paused);

        localBroadcastManager.sendBroadcast(intent);
    }

    @Override
    public void onFrame(FrameData frameData, boolean isAuto, boolean isExtracted) {
        // Raw frame data is encoded by logger.encodeFrame and then handled exactly like a captured
        // photo.
        onPhotoCaptured(logger.encodeFrame(frameData.getData(), frameData.getWidth(), frameData.getHeight()),
                frameData.getWidth(), frameData.getHeight(), isAuto, isExtracted);
    }

    @Override
    public void onPhotoCaptured(byte[] imageBytes, int width, int height, boolean isAuto, boolean isExtracted) {
        // compress until the image fits the byte limit
        do {
            imageBytes = videoChat.compressJpeg(imageBytes);
        } while (imageBytes != null && imageBytes.length > VideoSession.MAX_UNSCALED_JPEG);

        Intent intent = BroadcastIntents.createScreenshotCreated(imageBytes, isAuto);

        localBroadcastManager.sendBroadcast(intent);

        // track some properties of the image that we have sent
        Map<String, String> properties = null;

        if (imageBytes != null && width > 0 && height > 0) {
            properties = new HashMap<>();
            properties.put("fileSizeBytes", String.valueOf(imageBytes.length));
            properties.put("width", String.valueOf(width));
            properties.put("height", String.valueOf(height));
            // The "simulated" key carries the isAuto flag.
            properties.put("simulated", String.valueOf(isAuto));
            properties.put("documentExtracted", String.valueOf(isExtracted));
        }

        reporter.send(new EmmiReport(LogEvent.PHOTO_QUALITY, properties));
    }
}
