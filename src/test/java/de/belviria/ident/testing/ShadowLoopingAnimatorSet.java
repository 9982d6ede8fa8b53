package de.belviria.ident.testing;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.animation.AnimatorSet;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * An AnimatorSet that starts itself again from its end listener loops for ever. Under Robolectric
 * each frame moves the clock on, so the main looper would never be idle: like Robolectric's own
 * endless ValueAnimators, such a loop runs once (a start from within a set's end runs nothing).
 */
@Implements(AnimatorSet.class)
public class ShadowLoopingAnimatorSet {

    @RealObject
    private AnimatorSet realSet;

    @Implementation
    protected void start() {
        for (StackTraceElement frame : new Throwable().getStackTrace()) {
            if (frame.getClassName().equals(AnimatorSet.class.getName()) && frame.getMethodName().endsWith("endAnimation")) {
                return;
            }
        }
        reflector(AnimatorSetReflector.class, realSet).start();
    }

    @ForType(AnimatorSet.class)
    interface AnimatorSetReflector {
        @Direct
        void start();
    }
}
