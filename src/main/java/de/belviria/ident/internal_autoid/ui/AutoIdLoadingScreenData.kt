package de.belviria.ident.internal_autoid.ui

import de.belviria.ident.internal_autoid.JalmeNexActivity

/**
 * Data shown on the loading screen of an auto-ident step.
 */
data class AutoIdLoadingScreenData(
    val identStep: JalmeNexActivity.Screen, val title: String,
    val description: String
)
