/*
 * Holds the document photos to capture and the upload path.
 */
package de.belviria.ident.internal_video.ui

import com.squareup.moshi.JsonClass
import de.belviria.ident.internal_core.rest.SelfServicePhotoDto

@JsonClass(generateAdapter = true)
data class Parameter(
    val sspList: List<SelfServicePhotoDto>,
    val uploadPath: String
)
