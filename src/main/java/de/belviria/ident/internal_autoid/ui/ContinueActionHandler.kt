package de.belviria.ident.internal_autoid.ui

import de.belviria.ident.internal_autoid.JalmeNexActivity

internal class ContinueActionHandler(
    private val activity: JalmeNexActivity,
    private val fragment: JalmeNexFragment
) : (StepDescriptionView.BtnAction) -> Unit {

    override fun invoke(action: StepDescriptionView.BtnAction) {
        when (action) {
            StepDescriptionView.BtnAction.CONTINUE -> {
                // The reset must happen before showScreen so the FVLC screen is shown in its
                // initial state.
                if (activity.currentScreen == JalmeNexActivity.Screen.FVLC) {
                    fragment.fvLcView.reset()
                }
                activity.showScreen(activity.currentScreen)
            }
            else -> {}
        }
    }
}
