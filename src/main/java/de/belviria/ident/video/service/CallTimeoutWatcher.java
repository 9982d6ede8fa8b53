package de.belviria.ident.video.service;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import de.belviria.ident.App;
import de.belviria.ident.video.VideoidentActivity;
import de.belviria.ident.video.service.broadcast.BroadcastIntents;
import de.belviria.ident.video.service.server.WorkflowState;

/**
 * Ends a call that the user left: while the camera is not running (the app is in the background)
 * the time runs towards the deadline; shortly before it the call's notification alerts the user
 * once more, at the deadline the call is aborted and the service stops. Whenever the camera runs
 * the deadline starts over.
 */
public class CallTimeoutWatcher implements Runnable {

    /** Where the call stands. */
    public interface CallState {
        WorkflowState getState();
    }

    /** Whether the camera of the call is on screen and running. */
    public interface StreamState {
        boolean isCameraRunning();
    }

    private static final long TICK_MS = 250;
    private static final int NOTIFICATION_ID = -889275714;

    private final App app;
    private final CallState callState;
    private final StreamState streamState;
    private final VideochatService service;
    private final int timeout;
    private final int pushThreshold;
    private final Handler mainThread = new Handler(Looper.getMainLooper());
    private volatile long deadline;
    private volatile boolean stopped;
    private boolean reminded;

    public CallTimeoutWatcher(App app, CallState callState, StreamState streamState, VideochatService service,
                              int timeout, int pushThreshold) {
        this.app = app;
        this.callState = callState;
        this.streamState = streamState;
        this.service = service;
        this.timeout = timeout;
        this.pushThreshold = pushThreshold;
    }

    /** The call may stay without video for this many milliseconds from now. */
    public void setDeadline(long millisFromNow) {
        deadline = System.currentTimeMillis() + millisFromNow;
        reminded = false;
    }

    public void stop() {
        stopped = true;
    }

    @Override
    public void run() {
        setDeadline(timeout);
        while (!stopped) {
            try {
                Thread.sleep(TICK_MS);
            } catch (InterruptedException e) {
                return;
            }
            long left = deadline - System.currentTimeMillis();
            if (streamState.isCameraRunning() || callState.getState() == WorkflowState.END_CHAT) {
                if (left < timeout) {
                    setDeadline(timeout);
                }
            } else if (left <= 0) {
                stopped = true;
                mainThread.post(this::endCall);
            } else if (left <= pushThreshold && !reminded) {
                reminded = true;
                ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                        .notify(NOTIFICATION_ID, VideochatService.buildNotification(app, VideoidentActivity.class));
            }
        }
    }

    private void endCall() {
        LocalBroadcastManager.getInstance(app).sendBroadcast(BroadcastIntents.createCallAborted());
        service.stopSelf();
    }
}
