/*
 * Undoes the progress of the step on the current screen, then always returns to the step
 * description. Document capture drops every queued image, so both sides must be taken again. DVF
 * and FVLC notify the websocket, when one exists, and return their views to the idle state. Other
 * screens only log.
 */
package de.belviria.ident.internal_autoid.ui

import de.belviria.ident.internal_autoid.JalmeNexActivity
import app.support.ErrorMessages
import util.AndroidUtils

/** Resets current step, allowing user to retry current step */
internal class ResetStepAction(private val fragment: JalmeNexFragment) : () -> Unit {

    override fun invoke() {
        when (fragment.act.currentScreen) {
            JalmeNexActivity.Screen.DOC_CHECK_FRONT, JalmeNexActivity.Screen.DOC_CHECK_BACK -> {
                AndroidUtils.log("reset step for Screen: ${fragment.act.currentScreen}")
                // ImageReviewActionHandler counts queued images to pick the next side, so clearing
                // makes the next capture count as the first image again.
                fragment.imageQueue.clear()
            }
            JalmeNexActivity.Screen.DVF -> {
                AndroidUtils.log("reset step for Screen: ${fragment.act.currentScreen}")

                // When websocketManager is null, no retry is sent, but the local reset still runs.
                fragment.websocketManager?.sendRetry("DVF retry")

                fragment.dvfView.setCapturing(false)
                fragment.dvfView.binding.instructionText.text = ErrorMessages.text(
                    x3.h_2.V1(
                        fragment.dvfView.instructions, fragment.dvfView.activity.documentType
                    )
                )
                // stopRecording is called only while a recording runs, so an idle camera is left
                // alone.
                if (fragment.camera.isRecording()) {
                    fragment.camera.stopRecording()
                }
            }
            JalmeNexActivity.Screen.FVLC -> {
                AndroidUtils.log("reset step for Screen: ${fragment.act.currentScreen}")
                fragment.websocketManager?.sendRetry("FVLC retry")
                fragment.fvLcView.reset()
            }
            else -> {
                AndroidUtils.log("tried reset step for Screen: ${fragment.act.currentScreen}")
            }
        }
        // This runs after every branch, including screens with nothing to reset.
        fragment.act.showScreen(JalmeNexActivity.Screen.STEP_DESCRIPTION)
    }
}
