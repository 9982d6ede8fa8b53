/*
 * Sends one button action to the shared callback on every click, picking the action from the
 * integer kind fixed at construction.
 */
package de.belviria.ident.internal_autoid.ui

import android.view.View
import de.belviria.ident.internal_core.camera.CapturedPreviewView

internal class ButtonClickListener(
    private val onButtonClicked: (Any) -> Unit,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (kind) {
            0 -> onButtonClicked(CameraView.BtnAction.TAKE)
            1 -> onButtonClicked(ImageReviewView.BtnAction.RETRY)
            2 -> onButtonClicked(ImageReviewView.BtnAction.USE)
            3 -> {
                onButtonClicked(StatusView.BtnAction.STOP_AUTOID)
                // Stop and continue disable the clicked view after reporting so it cannot be
                // tapped again; a null view would make the !! throw here.
                view!!.isEnabled = false
            }

            4 -> {
                onButtonClicked(StepDescriptionView.BtnAction.CONTINUE)
                view!!.isEnabled = false
            }

            // Kinds 5 to 7 use the core camera view's actions, not those of this package's
            // CameraView used by kind 0.
            5 -> onButtonClicked(de.belviria.ident.internal_core.camera.CameraView.BtnAction.SWITCH)
            6 -> onButtonClicked(de.belviria.ident.internal_core.camera.CameraView.BtnAction.NEXT)
            7 -> onButtonClicked(de.belviria.ident.internal_core.camera.CameraView.BtnAction.PREVIOUS)
            // Any kind outside 0 to 8, including negatives, falls into the else branch and sends
            // USE.
            8 -> onButtonClicked(CapturedPreviewView.BtnAction.RETRY)
            else -> onButtonClicked(CapturedPreviewView.BtnAction.USE)
        }
    }
}
