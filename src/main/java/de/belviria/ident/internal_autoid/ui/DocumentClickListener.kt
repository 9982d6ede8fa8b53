package de.belviria.ident.internal_autoid.ui

import android.view.View
import java.io.Serializable
import util.Dialogs
import app.support.ErrorMessages
import app.support.UnitAction2

/** Click handling for the front/back description buttons and the document type selection. */
internal class DocumentClickListener(
    private val owner: Any,
    private val payload: Serializable,
    private val kind: Int
) : View.OnClickListener {

    /**
     * Kinds 0 and 1 need a CameraView owner and a DocumentTypeList payload; any other kind needs a
     * DocTypeSelectionView owner and a callback payload.
     */
    override fun onClick(view: View) {
        when (kind) {
            // shows the description of the document's front side
            0 -> {
                val description = ErrorMessages.resolve((payload as DocumentTypeList).front.documentNumber)
                Dialogs.showMessage((owner as CameraView).activity, description, UnitAction2)
            }

            // shows the description of the document's back side
            1 -> {
                val description = ErrorMessages.resolve((payload as DocumentTypeList).back.documentNumber)
                Dialogs.showMessage((owner as CameraView).activity, description, UnitAction2)
            }

            // DocTypeSelectionView continue button
            else -> {
                // first throws when no card is selected, and the card's tag must hold a
                // DocumentType.
                val selectedCard = (owner as DocTypeSelectionView)
                    .items.first { it.isSelected }
                val documentType = selectedCard.tag as DocumentType
                (owner as DocTypeSelectionView).activity.documentType = documentType
                // The type is stored on the activity before the callback runs, so the continue
                // handler sees the choice.
                @Suppress("UNCHECKED_CAST")
                (payload as (DocTypeSelectionView.BtnAction) -> Unit)(
                    DocTypeSelectionView.BtnAction.CONTINUE
                )
                // Disabling the button stops a second tap from sending CONTINUE again.
                view.isEnabled = false
            }
        }
    }
}
