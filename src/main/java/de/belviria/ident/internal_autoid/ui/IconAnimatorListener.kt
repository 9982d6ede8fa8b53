package de.belviria.ident.internal_autoid.ui

import android.animation.Animator
import android.view.View

/**
 * Keeps the icon animation running in a loop. Cancelling it hides the icon.
 */
internal class IconAnimatorListener(private val holder: ViewAnimationHolder) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {}
    override fun onAnimationEnd(animation: Animator) {
        // restart to loop the animation until it is cancelled
        animation.start()
    }

    override fun onAnimationCancel(animation: Animator) {
        holder.view.icon.visibility = View.GONE
    }

    override fun onAnimationRepeat(animation: Animator) {}
}
