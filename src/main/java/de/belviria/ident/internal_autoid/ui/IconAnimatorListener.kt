/*
 * Loops an icon animation by restarting it each time it ends until it is cancelled, then hides the
 * icon held by the ViewAnimationHolder.
 */
package de.belviria.ident.internal_autoid.ui

import android.animation.Animator
import android.view.View

internal class IconAnimatorListener(private val holder: ViewAnimationHolder) : Animator.AnimatorListener {
    private var cancelled = false

    override fun onAnimationStart(animation: Animator) {
        cancelled = false
    }
    override fun onAnimationEnd(animation: Animator) {
        // restart to loop the animation until it is cancelled
        if (!cancelled) {
            animation.start()
        }
    }

    override fun onAnimationCancel(animation: Animator) {
        // Android calls onAnimationEnd after a cancel, so this flag stops that end from restarting
        // the loop.
        cancelled = true
        holder.view.icon.visibility = View.GONE
    }

    override fun onAnimationRepeat(animation: Animator) {}
}
