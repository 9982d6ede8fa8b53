/*
 * Holds one document type choice with its background drawable resource id and title.
 */
package de.belviria.ident.internal_autoid.ui

internal data class DocTypeOption(
    val type: DocumentType,
    val bgDrawableResId: Int,
    val title: String
)
