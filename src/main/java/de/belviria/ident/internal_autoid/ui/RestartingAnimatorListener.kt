package de.belviria.ident.internal_autoid.ui

import android.animation.Animator

/** Animator listener to automatically restart the animation (as long as it has not been cancelled) */
internal class RestartingAnimatorListener : Animator.AnimatorListener {
    private var cancelled = false
    override fun onAnimationRepeat(animation: Animator) {}
    /**
     * Clearing the flag lets a restarted animation loop again.
     */
    override fun onAnimationStart(animation: Animator) {
        cancelled = false
    }
    /**
     * On cancel, onAnimationCancel runs before onAnimationEnd, so the flag stops the restart.
     */
    override fun onAnimationEnd(animation: Animator) {
        if (!cancelled) {
            animation.start()
        }
    }
    override fun onAnimationCancel(animation: Animator) {
        cancelled = true
    }
}
