package de.belviria.ident.ui

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

/**
 * A frame layout that moves 5 px right and 10 px down while pressed and moves back on release or
 * cancel. Only a release fires a click.
 */
internal class TouchableFrameLayout(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs) {
    private val offsetX = 5
    private val offsetY = 10
    //TouchEvent handling for view move
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Only down, up and cancel are consumed; any other action returns false and gets no
        // default handling.
        when(event?.action) {
            MotionEvent.ACTION_DOWN -> {
                //Move right lower
                translationX += offsetX
                translationY += offsetY
                return true
            }
            // Undoes the ACTION_DOWN offset; it assumes a matching down came first.
            MotionEvent.ACTION_UP -> {
                //Move back and perform click action
                translationX -= offsetX
                translationY -= offsetY
                super.performClick()
                return true
            }
            MotionEvent.ACTION_CANCEL -> {
                //Move back without click action
                translationX -= offsetX
                translationY -= offsetY
                return true
            }
            else -> return false
        }
    }

    /**
     * Overridden so accessibility and programmatic clicks report as handled.
     */
    override fun performClick(): Boolean {
        super.performClick()
        return true
    }
}
