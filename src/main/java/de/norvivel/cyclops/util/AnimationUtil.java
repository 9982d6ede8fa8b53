package de.norvivel.cyclops.util;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/**
 * Animation class
 */
public class AnimationUtil {
    /**
     * flash animation constants
     */
    public static final int FLASH_DURATION = 200;
    public static final int FLASH_REPEAT = 1;
    public static final float ONE = 1.0f;
    public static final float ZERO = 0.0f;

    /**
     * create a flash animation of a view
     *
     * @param view                         view to animate
     * @param animationListenerInterface animation listener interface
     */
    public static void flash(View view, Animation.AnimationListener animationListenerInterface) {
        // Fades from fully opaque to transparent. With one repeat in REVERSE mode it fades back
        // in, so a flash lasts 2 × 200 ms = 400 ms and ends opaque.
        final AlphaAnimation flash = new AlphaAnimation(ONE, ZERO);
        flash.setDuration(FLASH_DURATION);
        flash.setRepeatCount(FLASH_REPEAT);
        flash.setRepeatMode(Animation.REVERSE);

        // The listener is optional; with null the animation runs without callbacks.
        if(animationListenerInterface != null)
            flash.setAnimationListener(animationListenerInterface);

        view.startAnimation(flash);
    }
}
