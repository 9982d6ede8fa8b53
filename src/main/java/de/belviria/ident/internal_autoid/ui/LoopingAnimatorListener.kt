/*
 * Replays an animation each time it ends, until it is cancelled. The cancel flag is set in
 * onAnimationCancel, which Android calls before onAnimationEnd, and cleared again on each start so
 * the animation can loop again later.
 */
package de.belviria.ident.internal_autoid.ui

import android.animation.Animator

/**
 * Animator listener which loops the animation
 */
internal class LoopingAnimatorListener : Animator.AnimatorListener {
    private var cancelled: Boolean = false

    override fun onAnimationStart(animation: Animator) {
        this.cancelled = false
    }

    override fun onAnimationEnd(animation: Animator) {
        // Without this check, cancel() would be followed by an immediate restart from
        // onAnimationEnd.
        if (!this.cancelled) {
            animation.start()
        }
    }

    override fun onAnimationCancel(animation: Animator) {
        this.cancelled = true
    }

    override fun onAnimationRepeat(animation: Animator) {
    }

}
