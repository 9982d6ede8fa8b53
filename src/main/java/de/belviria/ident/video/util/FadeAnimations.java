package de.belviria.ident.video.util;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Helper for fading animations in the app
 */
public class FadeAnimations {

    /**
     * The view flashes on screen from alpha 0.0f to 1.0f
     *
     * @param view, view on which to apply the animation
     * @return the animator, which as topic for further customization
     */
    public static ObjectAnimator fadeIn(final View view) {
        // The "alpha" property is driven through the view's setAlpha. The fade lasts 200 ms.
        final ObjectAnimator fadeAnimation = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
        fadeAnimation.setDuration(200);
        fadeAnimation.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(final Animator animation) {
                // The view is made visible on start so the fade is seen even if it was INVISIBLE
                // or GONE before.
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(final Animator animation) {}

            @Override
            public void onAnimationCancel(final Animator animation) {}

            @Override
            public void onAnimationRepeat(final Animator animation) {}
        });
        return fadeAnimation;
    }

    /**
     * The view fades out from alpha 1.0f to 0.0f
     *
     * @param view, view on which to apply the animation
     * @return the animator, which as topic for further customization
     */
    public static ObjectAnimator fadeOut(final View view) {
        final ObjectAnimator fadeAnimation = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
        fadeAnimation.setDuration(200);
        fadeAnimation.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(final Animator animation) {}

            @Override
            public void onAnimationEnd(final Animator animation) {
                // INVISIBLE keeps the view's layout space. Android also calls onAnimationEnd after
                // a cancel, so a cancelled fade-out hides the view too.
                view.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationCancel(final Animator animation) {}

            @Override
            public void onAnimationRepeat(final Animator animation) {}
        });
        return fadeAnimation;
    }

    /**
     * The view fades in from alpha 0.0f to 1.0f and back out to alpha 0.0f
     *
     * @param view, view on which the cross fade should be performed
     */
    public static void crossFade(final View view) {
        // With two 200 ms fades this takes 400 ms and leaves the view INVISIBLE.
        final ObjectAnimator fadeInAnimation = fadeIn(view);
        final ObjectAnimator fadeOutAnimation = fadeOut(view);
        playInSequence(fadeInAnimation, fadeOutAnimation);
    }

    /**
     * Utility method to play two animations in sequence
     *
     * @param first  the first animation to play
     * @param second the second animation to play
     */
    public static void playInSequence(final ObjectAnimator first, final ObjectAnimator second) {
        final AnimatorSet animatorSet = new AnimatorSet();
        // The second animator starts only after the first has ended. The set starts immediately,
        // so neither animator should be started elsewhere.
        animatorSet.play(first).before(second);
        animatorSet.start();
    }
}
