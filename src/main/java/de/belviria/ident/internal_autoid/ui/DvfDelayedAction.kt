/*
 * Runs a delayed view step chosen by its action code: 0 re-enables the action button, 1 starts a
 * vertical tilt and schedules a follow-up with code 2 after tiltDelay, and any other code ends the
 * tilt.
 */
package de.belviria.ident.internal_autoid.ui

import android.os.Handler
import com.google.android.material.button.MaterialButton

class DvfDelayedAction(val dvfView: DvfView, val action: Int) : Runnable {

    override fun run() {
        when (action) {
            0 -> {
                val materialProgress = dvfView.controlsBinding.actionButton
                (materialProgress as MaterialButton).isEnabled = true
            }
            1 -> {
                (dvfView.overlayBinding.tiltingOverlay as TiltingOverlay).startTilt(
                    TiltingOverlay.Direction.VERTICAL,
                    dvfView.tiltFrom,
                    dvfView.tiltTo
                )
                // Posting code 2 on the same handler makes onTiltFinished run tiltDelay
                // milliseconds after onTiltStarted.
                dvfView.onTiltStarted()
                (dvfView.handler.value as Handler).postDelayed(
                    DvfDelayedAction(
                        dvfView,
                        2
                    ), dvfView.tiltDelay
                )
            }
            else -> {
                dvfView.onTiltFinished()
            }
        }
    }
}
