package de.belviria.ident.internal_autoid.ui

import android.view.MotionEvent
import androidx.appcompat.widget.p_2
import de.belviria.ident.internal_autoid.JalmeNexActivity

/** Moves by a small offset while pressed and clicks when released. */
internal class PressShiftView(
    context: JalmeNexActivity
) : p_2(context) {

    /**
     * The press shifts the view 5 right and 10 down; release subtracts the same amounts to restore
     * it.
     */
    private val offsetX = 5
    private val offsetY = 10

    /**
     * Only press, release and cancel are consumed; every other action returns false.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                translationX += offsetX
                translationY += offsetY
                return true
            }

            MotionEvent.ACTION_UP -> {
                translationX -= offsetX
                translationY -= offsetY
                // The click fires on release, after the view is back in place.
                performClick()
                return true
            }

            MotionEvent.ACTION_CANCEL -> {
                translationX -= offsetX
                translationY -= offsetY
                return true
            }

            else -> return false
        }
    }
}
