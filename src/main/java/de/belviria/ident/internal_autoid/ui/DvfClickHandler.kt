/*
 * Handles clicks on the document-check view, and the action code given to the constructor picks
 * the reaction: 0 opens a cancelable info dialog, 1 shows the start text and starts the check, and
 * any other value asks for the flashlight. Both texts come from maps keyed by the activity's
 * current document type.
 */
package de.belviria.ident.internal_autoid.ui

import android.view.View
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import de.peldelia.postident.R
import support.DialogClickListener
import app.support.DismissListener
import app.support.ErrorMessages
import app.support.UnitAction8

class DvfClickHandler(val dvfView: DvfView, val action: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            // Map.getValue throws NoSuchElementException when the current document type has no
            // info text, so the map must hold an entry for any type that reaches this branch.
            0 -> MaterialAlertDialogBuilder(dvfView.activity, R.style.PIDialogTheme)
                .setTitle(null)
                .setMessage(
                    ErrorMessages.toSpanned(
                        dvfView.dvfInfoTexts.getValue(dvfView.activity.documentType)
                    )
                )
                .setPositiveButton(
                    ErrorMessages.getString(R.string.default_btn_ok), DialogClickListener(1)
                )
                .setOnDismissListener(DismissListener(UnitAction8, 2))
                .setCancelable(true)
                .create().show()
            1 -> {
                // The start text is looked up the same throwing way, and the START_DFV action and
                // running flag only follow once it is shown.
                dvfView.showText(
                    ErrorMessages.toSpanned(
                        dvfView.dvfStartTexts.getValue(
                            dvfView.activity.documentType
                        )
                    )
                )
                dvfView.onButtonAction.invoke(DvfView.BtnAction.START_DFV)
                dvfView.setDvfRunning(true)
            }
            else -> {
                // Codes other than 0 and 1 all land here.
                dvfView.onFlashlightAction.invoke(DvfView.BtnAction.FLASHLIGHT)
            }
        }
    }

}
