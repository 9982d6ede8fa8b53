package de.belviria.ident.video;

import de.belviria.ident.video.capture.VideoSession;
import de.belviria.ident.video.service.CallTimeoutWatcher;
import de.belviria.ident.video.service.server.WorkflowState;

import fm.icelink.MediaSourceState;

/**
 * The state of the video chat that outlives its screens: one per process.
 */
public final class VideoChatSession implements CallTimeoutWatcher.CallState, CallTimeoutWatcher.StreamState {

    private static final VideoChatSession INSTANCE = new VideoChatSession();

    private boolean waitingForAgent;
    private WorkflowState state;
    private Integer retryCount;
    private String sessionId;
    private String serverUrl;
    private boolean reconnecting;
    private boolean connected;
    private boolean videoEnabled;
    private VideoSession streamController;

    private VideoChatSession() {
    }

    public static VideoChatSession getInstance() {
        return INSTANCE;
    }

    public synchronized boolean isWaitingForAgent() {
        return waitingForAgent;
    }

    public synchronized void setWaitingForAgent(boolean waitingForAgent) {
        this.waitingForAgent = waitingForAgent;
    }

    public synchronized void clearWaitingForAgent() {
        waitingForAgent = false;
    }

    public synchronized WorkflowState getState() {
        return state;
    }

    /** Entering the waiting room marks the session as waiting; any other state ends the wait. */
    public synchronized void setState(WorkflowState state) {
        this.state = state;
        waitingForAgent = state == WorkflowState.WAITING_FOR_AGENT;
    }

    /** The chat id of the running call; null when no call runs. */
    public synchronized Integer getRetryCount() {
        return retryCount;
    }

    public synchronized void setRetryCount(Integer retryCount) {
        this.retryCount = retryCount;
    }

    /** The chat launch id of the attempt. */
    public synchronized String getSessionId() {
        return sessionId;
    }

    public synchronized void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    /** The chat token, also the signing page's iaToken cookie. */
    public synchronized String getServerUrl() {
        return serverUrl;
    }

    public synchronized void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public synchronized boolean isReconnecting() {
        return reconnecting;
    }

    public synchronized void setReconnecting(boolean reconnecting) {
        this.reconnecting = reconnecting;
    }

    public synchronized boolean isConnected() {
        return connected;
    }

    public synchronized void markConnected() {
        connected = true;
    }

    public synchronized void markDisconnected() {
        connected = false;
    }

    /** True when the call uses the back camera. */
    public synchronized boolean isVideoEnabled() {
        return videoEnabled;
    }

    public synchronized void setVideoEnabled(boolean videoEnabled) {
        this.videoEnabled = videoEnabled;
    }

    /** The media (camera, WebRTC) of the running call, or null. */
    public synchronized VideoSession getStreamController() {
        return streamController;
    }

    public synchronized boolean hasStreamController() {
        return streamController != null;
    }

    public synchronized void setStreamController(VideoSession streamController) {
        this.streamController = streamController;
    }

    /** Stops the call's camera and lets go of its media. */
    public synchronized void releaseStreamController() {
        if (streamController != null) {
            streamController.stopCamera();
            streamController = null;
        }
    }

    /** True while the media of a call that is over (aborted, ended by the agent) is still held. */
    public synchronized boolean isStreamActive() {
        return streamController != null && (state == WorkflowState.CANCELED_VERIFY_PROCESS
                || state == WorkflowState.BACKEND_ERROR || state == WorkflowState.CALL_ENDED_BY_AGENT);
    }

    public synchronized void stopStream() {
        releaseStreamController();
    }

    @Override
    public synchronized boolean isCameraRunning() {
        return streamController != null && streamController.getLocalMediaState() == MediaSourceState.Started;
    }
}
