/*
 * Describes one screen for a document type: title, subtitle, an optional image with optional image
 * descriptions, and its step list.
 */
package de.belviria.ident.internal_autoid.ui

import de.belviria.ident.internal_autoid.JalmeNexActivity

internal data class DescriptionData(
    val screen: JalmeNexActivity.Screen,
    val docType: DocumentType,
    val title: String,
    val subTitle: String,
    val image: Int? = null,
    val imageDescription: ArrayList<ImageDescription>? = null,
    val stepDataList : ArrayList<StepData>
)
