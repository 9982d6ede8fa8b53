/*
 * Holds the overlay drawable and text keys that describe one document type.
 */
package de.belviria.ident.internal_autoid.ui

import androidx.annotation.DrawableRes

data class DocumentTemplate(
    @DrawableRes val overlay: Int,
    val titleKey: String,
    val descriptionKey: String,
    val infoKey: String,
    val infoKeyIntro: String
)
