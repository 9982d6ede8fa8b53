/*
 * Pairs each local broadcast action with a filter factory, an intent factory and getters that read
 * its extras back, so senders and receivers share action strings and keys only through this class.
 * The extra keys are reused across actions, so an extra's meaning depends on the action the
 * receiver registered for. When an extra is missing, each getter returns a fixed default.
 */
package de.belviria.ident.video.service.broadcast;

import android.content.Intent;
import android.content.IntentFilter;

import de.belviria.ident.video.service.models.response.TanCheckResponse;
import de.belviria.ident.video.service.server.WorkflowState;

/**
 * The local broadcasts between the chat service, the media layer, the uploads and the screens:
 * one action per event, its filter, the intent that carries it and the getters of its extras.
 */
public final class BroadcastIntents {

    /**
     * The shared prefix keeps these action names apart from other actions in the process.
     */
    private static final String PREFIX = "de.belviria.ident.video.";
    private static final String PROGRESS_UPDATE = PREFIX + "PROGRESS_UPDATE";
    private static final String WAITING_LINE_INFO = PREFIX + "WAITING_LINE_INFO";
    private static final String AGENT_NAME = PREFIX + "AGENT_NAME";
    private static final String TAN_STATUS = PREFIX + "TAN_STATUS";
    private static final String FLASHLIGHT_VISIBILITY = PREFIX + "FLASHLIGHT_VISIBILITY";
    private static final String FLASHLIGHT_STATE = PREFIX + "FLASHLIGHT_STATE";
    private static final String INFO_VISIBILITY = PREFIX + "INFO_VISIBILITY";
    private static final String STREAM_PAUSE = PREFIX + "STREAM_PAUSE";
    private static final String SCREENSHOT = PREFIX + "SCREENSHOT";
    private static final String RECONNECT = PREFIX + "RECONNECT";
    private static final String CALL_ABORTED = PREFIX + "CALL_ABORTED";
    private static final String CALL_ENDED = PREFIX + "CALL_ENDED";
    private static final String AGENT_MESSAGE = PREFIX + "AGENT_MESSAGE";
    private static final String TAKE_SCREENSHOT = PREFIX + "TAKE_SCREENSHOT";
    private static final String UPLOAD_PROGRESS = PREFIX + "UPLOAD_PROGRESS";
    private static final String UPLOAD_FINISHED = PREFIX + "UPLOAD_FINISHED";
    private static final String UPLOAD_FAILED = PREFIX + "UPLOAD_FAILED";

    private static final String EXTRA_STATE = "STATE";
    /**
     * VALUE holds the waiting time for WAITING_LINE_INFO and the percentage for UPLOAD_PROGRESS.
     */
    private static final String EXTRA_VALUE = "VALUE";
    /**
     * FLAG carries six different booleans: flashlight visibility, flashlight state, info hidden,
     * the stream pause's simulated, the screenshot's simulated, and the reconnect's paused.
     */
    private static final String EXTRA_FLAG = "FLAG";
    private static final String EXTRA_IMAGE = "IMAGE";
    private static final String EXTRA_TAN = "TAN";
    private static final String EXTRA_DONE = "DONE";
    private static final String EXTRA_TOTAL = "TOTAL";
    /**
     * MESSAGE holds the agent's name or an upload's response body, depending on the action.
     */
    private static final String EXTRA_MESSAGE = "MESSAGE";

    private BroadcastIntents() {
    }

    /**
     * Each call builds a new IntentFilter that matches exactly one action, with no data or
     * categories.
     */
    public static IntentFilter progressUpdateFilter() { return new IntentFilter(PROGRESS_UPDATE); }
    public static IntentFilter waitingLineInfoFilter() { return new IntentFilter(WAITING_LINE_INFO); }
    public static IntentFilter agentNameFilter() { return new IntentFilter(AGENT_NAME); }
    public static IntentFilter tanStatusFilter() { return new IntentFilter(TAN_STATUS); }
    public static IntentFilter flashlightVisibilityFilter() { return new IntentFilter(FLASHLIGHT_VISIBILITY); }
    public static IntentFilter flashlightStateFilter() { return new IntentFilter(FLASHLIGHT_STATE); }
    public static IntentFilter infoVisibilityFilter() { return new IntentFilter(INFO_VISIBILITY); }
    public static IntentFilter streamPauseFilter() { return new IntentFilter(STREAM_PAUSE); }
    public static IntentFilter screenshotFilter() { return new IntentFilter(SCREENSHOT); }
    public static IntentFilter reconnectFilter() { return new IntentFilter(RECONNECT); }
    public static IntentFilter callAbortedFilter() { return new IntentFilter(CALL_ABORTED); }
    public static IntentFilter callEndedFilter() { return new IntentFilter(CALL_ENDED); }
    public static IntentFilter agentMessageFilter() { return new IntentFilter(AGENT_MESSAGE); }
    public static IntentFilter takeScreenshotFilter() { return new IntentFilter(TAKE_SCREENSHOT); }
    public static IntentFilter uploadProgressFilter() { return new IntentFilter(UPLOAD_PROGRESS); }
    public static IntentFilter uploadFinishedFilter() { return new IntentFilter(UPLOAD_FINISHED); }
    public static IntentFilter uploadFailedFilter() { return new IntentFilter(UPLOAD_FAILED); }

    public static Intent createProgressUpdate(WorkflowState state) {
        // The cast selects putExtra's Parcelable overload, and getServerState reads the value back
        // with getParcelableExtra, so WorkflowState has to be Parcelable at run time or the cast
        // throws.
        return new Intent(PROGRESS_UPDATE).putExtra(EXTRA_STATE, (android.os.Parcelable) state);
    }

    /** The expected waiting time in seconds; negative when there is no estimate. */
    public static Intent createWaitingLineInfo(int seconds) {
        return new Intent(WAITING_LINE_INFO).putExtra(EXTRA_VALUE, seconds);
    }

    public static Intent createAgentName(String name) {
        return new Intent(AGENT_NAME).putExtra(EXTRA_MESSAGE, name);
    }

    public static Intent createTanStatus(TanCheckResponse status) {
        return new Intent(TAN_STATUS).putExtra(EXTRA_TAN, status);
    }

    public static Intent createFlashlightVisibility(boolean visible) {
        return new Intent(FLASHLIGHT_VISIBILITY).putExtra(EXTRA_FLAG, visible);
    }

    public static Intent createFlashlightState(boolean on) {
        return new Intent(FLASHLIGHT_STATE).putExtra(EXTRA_FLAG, on);
    }

    public static Intent createInfoVisibility(boolean hidden) {
        // The flag means hidden: true hides the info, and isInfoHidden reads it back.
        return new Intent(INFO_VISIBILITY).putExtra(EXTRA_FLAG, hidden);
    }

    /** The agent wants a screenshot: simulated ones are taken from the stream as it runs. */
    public static Intent createStreamPause(boolean simulated) {
        return new Intent(STREAM_PAUSE).putExtra(EXTRA_FLAG, simulated);
    }

    public static Intent createScreenshotCreated(byte[] image, boolean simulated) {
        // The whole image travels as a byte array in the intent and is read back by getImage; the
        // flag is read by isSimulated.
        return new Intent(SCREENSHOT).putExtra(EXTRA_IMAGE, image).putExtra(EXTRA_FLAG, simulated);
    }

    public static Intent createReconnect(boolean paused) {
        return new Intent(RECONNECT).putExtra(EXTRA_FLAG, paused);
    }

    public static Intent createCallAborted() {
        // Carries no extras. ServerChatHandler sends it on an abort, a lost connection, or a
        // canceled or backend-error state, and CallTimeoutWatcher sends it when the deadline
        // passes.
        return new Intent(CALL_ABORTED);
    }

    public static Intent createCallEnded() {
        // Sent both when the agent ends the call and when the chat stops.
        return new Intent(CALL_ENDED);
    }

    /** A new text of the agent is in the chat's message store. */
    public static Intent createAgentMessage() {
        return new Intent(AGENT_MESSAGE);
    }

    public static Intent createTakeScreenshot() {
        // ServerChatHandler sends this before STREAM_PAUSE on a screenshot request.
        return new Intent(TAKE_SCREENSHOT);
    }

    public static Intent createUploadProgress(int percentage, long uploaded, long total) {
        // The percentage goes under VALUE, and the uploaded and total amounts go under DONE and
        // TOTAL as longs, for example 25, 512 and 2048 as the caller passes them. Nothing here
        // computes them or checks that they agree.
        return new Intent(UPLOAD_PROGRESS).putExtra(EXTRA_VALUE, percentage)
                .putExtra(EXTRA_DONE, uploaded).putExtra(EXTRA_TOTAL, total);
    }

    /** An upload the server accepted; the body is the server's answer. */
    public static Intent createUploadFinished(String responseBody) {
        return new Intent(UPLOAD_FINISHED).putExtra(EXTRA_MESSAGE, responseBody);
    }

    /** An upload the server refused or that broke off; the body is the server's answer, if any. */
    public static Intent createUploadFailed(String responseBody) {
        return new Intent(UPLOAD_FAILED).putExtra(EXTRA_MESSAGE, responseBody);
    }

    public static WorkflowState getServerState(Intent intent) {
        // Null when the intent carries no state, for example one of another action.
        return intent.getParcelableExtra(EXTRA_STATE);
    }

    public static int getWaitingLineInfo(Intent intent) {
        // Falls back to -1 when the extra is missing, the same as the "no estimate" value.
        return intent.getIntExtra(EXTRA_VALUE, -1);
    }

    public static String getAgentName(Intent intent) {
        // Null when the extra is missing; reads the same MESSAGE key as getResponseMessage.
        return intent.getStringExtra(EXTRA_MESSAGE);
    }

    public static TanCheckResponse getTanStatus(Intent intent) {
        return intent.getParcelableExtra(EXTRA_TAN);
    }

    public static boolean isFlashlightVisible(Intent intent) {
        // Both flashlight getters read FLAG with default false, and which one applies depends on
        // the action received.
        return intent.getBooleanExtra(EXTRA_FLAG, false);
    }

    public static boolean isFlashlightOn(Intent intent) {
        return intent.getBooleanExtra(EXTRA_FLAG, false);
    }

    public static boolean isInfoHidden(Intent intent) {
        // Defaults to true, so an intent without the flag counts as hidden, unlike the other flag
        // getters.
        return intent.getBooleanExtra(EXTRA_FLAG, true);
    }

    public static boolean isSimulated(Intent intent) {
        // Serves stream pause and screenshot intents; a missing flag means not simulated.
        return intent.getBooleanExtra(EXTRA_FLAG, false);
    }

    public static byte[] getImage(Intent intent) {
        // Null when the intent carries no image.
        return intent.getByteArrayExtra(EXTRA_IMAGE);
    }

    public static int getUploadPercentage(Intent intent) {
        // Missing upload extras read as 0.
        return intent.getIntExtra(EXTRA_VALUE, 0);
    }

    public static long getUploadedData(Intent intent) {
        return intent.getLongExtra(EXTRA_DONE, 0L);
    }

    public static long getTotalUploadedData(Intent intent) {
        return intent.getLongExtra(EXTRA_TOTAL, 0L);
    }

    public static String getResponseMessage(Intent intent) {
        // Null when absent; serves both upload finished and upload failed intents.
        return intent.getStringExtra(EXTRA_MESSAGE);
    }
}
