/*
 * Shows the identification workflow's progress as an animated progress bar. While the view is
 * attached to a window, it listens on the local broadcast manager for progress-update intents. It
 * maps the workflow state carried by each intent to a percentage and animates the bar toward that
 * value. In the layout editor, injection and receiver registration are both skipped. Detaching
 * cancels any running animation and unregisters the receiver, so every attach is paired with
 * exactly one detach.
 */
package de.belviria.ident.video.ui.widget;

import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ProgressBar;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import de.belviria.ident.App;
import de.belviria.ident.video.service.broadcast.BroadcastIntents;
import de.belviria.ident.video.service.server.WorkflowState;

import javax.inject.Inject;

import static de.belviria.ident.util.Preconditions.checkNotNull;

/**
 * Simple {@link ProgressBar} implementation listening to changes on {@link WorkflowState}
 * and updating the progress bars value accordingly.
 */
public class UserProgressBar extends ProgressBar {

    @Inject
    protected LocalBroadcastManager broadcastManager;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // In the layout editor no injection happens and broadcastManager is null, so this returns
        // before using it.
        if (isInEditMode()) {
            return;
        }
        // Only intents matching the progress-update filter reach stateReceiver. These arrive on
        // the main thread, which is where the animator must be started.
        broadcastManager.registerReceiver(stateReceiver, BroadcastIntents.progressUpdateFilter());
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (isInEditMode()) {
            return;
        }
        // Cancelling first stops the animator's listener from writing progress into a bar that is
        // no longer on screen.
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
        broadcastManager.unregisterReceiver(stateReceiver);
    }

    /**
     * Reads the workflow state from each intent and hands it to updateFromState. A null state
     * fails its precondition check.
     */
    private final BroadcastReceiver stateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final WorkflowState serverState = BroadcastIntents.getServerState(intent);
            updateFromState(serverState);
        }
    };
    /**
     * A single animator is created lazily on the first setProgress call and then reused for every
     * later change.
     */
    private ValueAnimator progressAnimator;
    /**
     * Static and stateless, so all bars share one interpolator.
     */
    private static final Interpolator interpolator =
            new AccelerateDecelerateInterpolator();

    public UserProgressBar(Context context) {
        super(context);
        if (isInEditMode()) {
            return;
        }
        // Skipped in edit mode, which leaves broadcastManager null.
        App.getInstance().getComponent().inject(this);
    }

    public UserProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (isInEditMode()) {
            return;
        }
        App.getInstance().getComponent().inject(this);

    }

    public UserProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (isInEditMode()) {
            return;
        }
        App.getInstance().getComponent().inject(this);
    }

    public UserProgressBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        if (isInEditMode()) {
            return;
        }
        App.getInstance().getComponent().inject(this);
    }

    /**
     * Animates from the value currently shown to the target instead of jumping. Cancelling freezes
     * any running animation at its current value, and the new run starts from there. For example,
     * if the bar is halfway from 30 to 60 and 96 arrives, it animates from 45 to 96.
     */
    @Override
    public void setProgress(int progress) {
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
        if (progressAnimator == null) {
            progressAnimator = ValueAnimator.ofInt(getProgress(), progress);
            progressAnimator.setInterpolator(interpolator);
            progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Calls the superclass directly; going through this override would cancel and
                    // restart the animation on every frame.
                    UserProgressBar.super.setProgress((Integer) animation.getAnimatedValue());
                }
            });
        } else {
            progressAnimator.setIntValues(getProgress(), progress);
        }
        progressAnimator.start();
    }

    /**
     * The eight listed workflow steps map to their status code times 12, so status code 3 gives
     * 36. END_CHAT fills the bar to 100. WAITING_FOR_AGENT and every state not listed reset it to
     * 0.
     */
    public void updateFromState(WorkflowState serverState) {
        checkNotNull(serverState, "server state was null!");
        switch (serverState) {
            case INCOMING_CALL:
            case DECLARATION_OF_CONSENT:
            case CAPTURE_SCREENSHOT_IDCARD_FRONT:
            case CAPTURE_SCREENSHOT_IDCARD_BACK:
            case CAPTURE_SCREENSHOT_OF_FACE:
            case GRAB_IDCARD_NUMBER:
            case FILL_IDCARD_DATA:
            case SEND_TAN:
                setProgress(serverState.getStatusCode() * 12);
                break;
            case WAITING_FOR_AGENT:
                setProgress(0);
                break;
            case END_CHAT:
                setProgress(100);
                break;
            default:
                setProgress(0);
                break;
        }
    }
}
