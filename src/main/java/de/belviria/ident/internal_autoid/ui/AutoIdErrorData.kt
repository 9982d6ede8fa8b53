/*
 * Pairs an error title and description with the screen they belong to.
 */
package de.belviria.ident.internal_autoid.ui

import de.belviria.ident.internal_autoid.JalmeNexActivity

internal data class AutoIdErrorData(
    val identStep: JalmeNexActivity.Screen,
    val title: String,
    val description: String
)
