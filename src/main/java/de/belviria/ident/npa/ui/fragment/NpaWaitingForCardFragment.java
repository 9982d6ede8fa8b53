/*
 * Shows a looping animation of a card and a phone while an identity card is awaited, and opens a
 * timeout dialog if waiting takes too long. onViewCreated starts the loop, and each pass restarts
 * the same animator set until it is cancelled. onPause cancels the loop, the dialog and the timer,
 * and records whether the loop should come back. onResume restarts the timeout, asks the activity
 * for its NFC dialog when NFC is off, and resumes the loop if needed. showCardStatus replaces the
 * status text and stops the loop for good.
 */
package de.belviria.ident.npa.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.peldelia.postident.R;
import de.belviria.ident.App;
import de.belviria.ident.core.reporting.EmmiReporter;
import de.belviria.ident.core.reporting.data.EmmiReport;
import de.belviria.ident.core.reporting.data.LogEvent;
import de.belviria.ident.npa.NpaActivity;

import javax.inject.Inject;

import static de.belviria.ident.video.helpers.UiUtils.showMessageDialog;

/**
 * Screen to inform the user that the program is waiting for the chip-card
 */
public class NpaWaitingForCardFragment extends Fragment {

    @BindView(R.id.npa_waiting_container) protected LinearLayout container;

    @BindView(R.id.npa_id_card) protected ImageView idCard;

    @BindView(R.id.npa_smartphone) protected ImageView smartphone;

    @BindView(R.id.npa_card_status) protected TextView cardStatus;

    @BindView(R.id.npa_keep_contact_hint) protected TextView keepContactHint;

    @Inject
    protected EmmiReporter emmiReporter;

    /**
     * Starts as an empty set so onPause can call cancel before buildAnimation has replaced it.
     */
    private AnimatorSet animatorSet = new AnimatorSet();
    /**
     * Set to true as soon as a start is posted, not when the animation actually begins, so a
     * second trigger before the post runs does not schedule a second start.
     */
    private boolean animationRunning;
    /**
     * Set when onPause stops a running loop, so onResume starts it again.
     */
    private boolean restartAnimationOnResume;

    /**
     * Holds the timeout callback. The delay counts from each onResume, because onPause removes the
     * pending callback.
     */
    private final Handler handler = new Handler();
    private androidx.appcompat.app.AlertDialog timeoutDialog;

    private final Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            // The callback can still run when the fragment is detached, so the dialog is shown
            // only with an attached activity.
            if (getActivity() != null) {
                timeoutDialog = showMessageDialog(getActivity(),
                        getString(R.string.npa_card_read_timeout_dialog));
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.getInstance().getComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {

        final View v = inflater.inflate(R.layout.fragment_waiting_for_card, container, false);
        ButterKnife.bind(this, v);

        emmiReporter.send(new EmmiReport(LogEvent.EI_WAITING_FOR_CARD));

        return v;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels a timeout dialog that is still showing, so it does not remain on screen when the
        // user returns. onResume then schedules a fresh one.
        if (timeoutDialog != null) {
            timeoutDialog.cancel();
        }
        handler.removeCallbacks(timeoutRunnable);

        // Cancelling makes the listener mark the pass as cancelled, so the end callback that
        // follows does not restart the loop.
        animatorSet.cancel();
        // Saves the running state before clearing it. If the loop was off, for example after
        // showCardStatus, it stays off.
        restartAnimationOnResume = animationRunning;
        animationRunning = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posts the timeout on every resume, and onPause removes it each time, so only one timeout
        // is pending at once.
        handler.postDelayed(timeoutRunnable,
                getResources().getInteger(R.integer.NPA_WAITING_FOR_CARD_TIMEOUT));
        if (getActivity() instanceof NpaActivity && ((NpaActivity) getActivity()).isNfcDisabled()) {
            ((NpaActivity) getActivity()).showNfcDialog();
        }
        // Needs a view because postAnimationStart uses the bound smartphone view. It also skips a
        // restart when a start is already pending.
        if (restartAnimationOnResume && !animationRunning && getView() != null) {
            restartAnimationOnResume = false;
            postAnimationStart();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Sets the initial hint. showCardStatus later changes it to a different hint.
        keepContactHint.setText(R.string.npa_keep_contact_hint2);

        if (!animationRunning) {
            postAnimationStart();
        }
    }

    private void postAnimationStart() {
        animationRunning = true;
        // Posting to the view's queue delays the measurement reads in buildAnimation until after
        // layout. Without this, the widths read in onViewCreated can still be zero.
        smartphone.post(
                new Runnable() {
                    @Override
                    public void run() {
                        startAnimation();
                    }
                });
    }

    private void startAnimation() {
        // A new set is built on each start, so a restart after resume uses the current
        // measurements. Within one run, passes reuse the same set.
        buildAnimation();
        animatorSet.start();
    }

    private void buildAnimation() {
        animatorSet = new AnimatorSet();

        // The distance places the phone half the container width from the start, less half its own
        // width and a padding. For example, a container of 1080 px, a phone of 300 px and a
        // padding of 32 px give 540 − 150 − 32 = 358 px.
        float translateXSmartphone =
                container.getMeasuredWidth() / 2.0f
                        - smartphone.getMeasuredWidth() / 2.0f
                        - getResources().getDimensionPixelSize(R.dimen.padding_big);

        // card
        ObjectAnimator cardRotateOut = ObjectAnimator.ofFloat(idCard, View.ROTATION, 0f, 5f);
        // A zero duration applies the tilt at once, as the starting pose of each pass.
        cardRotateOut.setDuration(0);

        ObjectAnimator smartphoneTranslateOut =
                ObjectAnimator.ofFloat(smartphone, View.TRANSLATION_X, 0f, translateXSmartphone);

        smartphoneTranslateOut.setDuration(0);

        // Phase one snaps both views into their offset, tilted pose with no visible motion.
        AnimatorSet phase1 = new AnimatorSet();
        phase1.playTogether(smartphoneTranslateOut, cardRotateOut);

        ObjectAnimator cardFadeIn = ObjectAnimator.ofFloat(idCard, View.ALPHA, 0f, 1f);
        cardFadeIn.setDuration(1000);

        ObjectAnimator smartphoneFadeIn = ObjectAnimator.ofFloat(smartphone, View.ALPHA, 0f, 1f);
        smartphoneFadeIn.setDuration(1000);

        AnimatorSet phase2 = new AnimatorSet();
        // The card fades in over 1000 ms, and then the phone fades in over 1000 ms.
        phase2.playSequentially(cardFadeIn, smartphoneFadeIn);

        // Animating alpha from 1 to 1 changes nothing on screen and works as a 1000 ms pause
        // within the sequence.
        ObjectAnimator smartphonePause2 = ObjectAnimator.ofFloat(smartphone, View.ALPHA, 1f, 1f);
        smartphonePause2.setDuration(1000);

        ObjectAnimator smartphoneTranslateOut2 =
                ObjectAnimator.ofFloat(
                        smartphone, View.TRANSLATION_X, translateXSmartphone, 0f);
        smartphoneTranslateOut2.setDuration(1500);
        smartphoneTranslateOut2.setInterpolator(new AccelerateDecelerateInterpolator());

        ObjectAnimator cardRotateOut2 = ObjectAnimator.ofFloat(idCard, View.ROTATION, 5f, 0f);
        cardRotateOut2.setDuration(1000);
        cardRotateOut2.setInterpolator(new AccelerateDecelerateInterpolator());

        AnimatorSet phase3 = new AnimatorSet();
        // The phone slides back over 1500 ms while the card turns upright over 1000 ms. The phase
        // lasts 1500 ms.
        phase3.playTogether(smartphoneTranslateOut2, cardRotateOut2);

        ObjectAnimator smartphonePause = ObjectAnimator.ofFloat(smartphone, View.ALPHA, 1f, 1f);
        smartphonePause.setDuration(1000);

        ObjectAnimator cardFadeOut = ObjectAnimator.ofFloat(idCard, View.ALPHA, 1f, 0f);
        // The card vanishes at once, and then the phone fades out over 1000 ms.
        cardFadeOut.setDuration(0);

        ObjectAnimator smartphoneFadeOut = ObjectAnimator.ofFloat(smartphone, View.ALPHA, 1f, 0f);
        smartphoneFadeOut.setDuration(1000);

        // One pass lasts 0 + 2000 + 1000 + 1500 + 1000 + 0 + 1000 = 6500 ms.
        animatorSet.playSequentially(phase1, phase2, smartphonePause2, phase3, smartphonePause,
                cardFadeOut, smartphoneFadeOut);

        animatorSet.addListener(new Animator.AnimatorListener() {

            // Tracks whether the current pass was cancelled, because a cancelled AnimatorSet still
            // reports an end and that end must not start another pass.
            private boolean cancelled;

            @Override
            public void onAnimationStart(Animator animation) {
                // Resets the flag on each start, so a set that was cancelled can loop again when
                // it is started later.
                animationRunning = true;
                cancelled = false;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                // not used
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled && animation != null) {
                    // Starting the finished set again inside its own end callback produces an
                    // endless loop of identical passes.
                    animation.start();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }
        });
    }

    /**
     * Shows a card status from a string resource and stops the animation. Clearing
     * restartAnimationOnResume keeps onResume from starting the loop again afterwards.
     */
    public void showCardStatus(int stringId) {
        cardStatus.setText(stringId);
        keepContactHint.setText(R.string.npa_keep_contact_hint);

        restartAnimationOnResume = false;
        if (animationRunning) {
            animatorSet.cancel();
            animationRunning = false;
        }
    }
}
