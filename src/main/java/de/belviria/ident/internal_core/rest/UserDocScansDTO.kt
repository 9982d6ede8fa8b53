package de.belviria.ident.internal_core.rest

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * DTO class for the document scan step.
 *
 * @param captureImages setting for capturing document images
 * @param signatureExtraction setting for extraction of the signature
 *
 */

@JsonClass(generateAdapter = true)
internal data class UserDocScansDTO (
    @Json(name = "captureImages")
    val captureImages: Boolean?,

    @Json(name = "signatureExtraction")
    val signatureExtraction: Boolean?
)
