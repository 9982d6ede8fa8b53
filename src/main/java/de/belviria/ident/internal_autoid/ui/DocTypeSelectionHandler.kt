/*
 * Maps document-type selection buttons to navigation: CONTINUE moves the activity to the step
 * description screen, and every other action is ignored.
 */
package de.belviria.ident.internal_autoid.ui

import de.belviria.ident.internal_autoid.JalmeNexActivity

internal class DocTypeSelectionHandler(private val activity: JalmeNexActivity) : (DocTypeSelectionView.BtnAction) -> Unit {
    override fun invoke(action: DocTypeSelectionView.BtnAction) {
        when (action) {
            DocTypeSelectionView.BtnAction.CONTINUE -> activity.showScreen(JalmeNexActivity.Screen.STEP_DESCRIPTION)
            else -> Unit
        }
    }
}
