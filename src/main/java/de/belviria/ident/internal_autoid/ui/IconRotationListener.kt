/*
 * Maps each animator frame to an ImageView's rotation. The Float the ValueAnimator produces
 * becomes the rotation in degrees.
 */
package de.belviria.ident.internal_autoid.ui

import android.animation.ValueAnimator
import android.widget.ImageView

/** ValueAnimator update listener to animate an ImageView via rotation  */
internal class IconRotationListener(private val icon: ImageView, private val mode: Int) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // Both branches do the same thing, so the mode value has no effect on the result.
        when (mode) {
            0 -> {
                // The cast throws unless the animator is built to produce Float values, such as
                // with ofFloat.
                val animatedValue = animation.animatedValue as Float
                icon.rotation = animatedValue
            }
            else -> {
                val animatedValue = animation.animatedValue as Float
                icon.rotation = animatedValue
            }
        }
    }
}
