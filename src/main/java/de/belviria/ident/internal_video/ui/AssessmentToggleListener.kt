/*
 * When a form field is toggled on, launches updateDocument with the field's data id in the owning
 * fragment's lifecycle scope; toggling off is ignored.
 */
package de.belviria.ident.internal_video.ui

import androidx.lifecycle.lifecycleScope
import formfields.FormField
import kotlinx.coroutines.launch

internal class AssessmentToggleListener(val owner: OCRUSAFragment) : (FormField, Boolean) -> Unit {
    override fun invoke(field: FormField, toggleState: Boolean) {
        if (toggleState) {
            val document = field.data.id

            owner.lifecycleScope.launch {
                updateDocument(document = document, owner = owner)
            }
        }
    }
}
