package de.belviria.ident.internal_autoid.ui

import de.belviria.ident.internal_autoid.JalmeNexActivity

/**
 * Data shown when an auto-ident step has finished successfully.
 */
data class AutoIdStepSuccessData private constructor(
    val identStep: JalmeNexActivity.Screen,
    val title: String,
    val description: String
) {
    /**
     * The only public constructor, so callers cannot choose the description.
     */
    constructor(identStep: JalmeNexActivity.Screen, title: String) :
        this(identStep, title, "dvf_finish_description")
}
