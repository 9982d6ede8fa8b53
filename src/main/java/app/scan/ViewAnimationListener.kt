/*
 * Applies each animation frame to a target chosen by type: 0 sets an AppBarBinding root's
 * background color, 1 rotates a holder's toolbar, and any other value sets a ProgressBar's
 * progress. instance must match the type, or the cast fails.
 */
package app.scan

import android.animation.ValueAnimator
import android.widget.ProgressBar

import de.belviria.ident.internal_autoid.ui.ViewAnimationHolder

import ui.binding.AppBarBinding

class ViewAnimationListener(val instance: Any, val type: Int) :
	ValueAnimator.AnimatorUpdateListener {

	override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
		when (type) {
			// The animated ARGB Int is turned into text and parsed back; parseInt accepts
			// negatives, so opaque colors such as -1 still parse.
			0 -> (instance as AppBarBinding).linearRoot.setBackgroundColor(Integer.parseInt(valueAnimator.animatedValue.toString()))
			1 -> (instance as ViewAnimationHolder).view.toolbarActionbar.rotation = valueAnimator.animatedValue as Float
			else -> (instance as ProgressBar).progress = valueAnimator.animatedValue as Int
		}
	}

}
