package de.belviria.ident.internal_core.rest

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * DTO class for a user document scan.
 *
 * @param id id of the document scan
 * @param index index of the document scan
 * @param imagesRequired amount of images required
 * @param docImage1MediaRecordId media record id of the first document image
 * @param docImage2MediaRecordId media record id of the second document image
 * @param userStepStatusCode status code of the user step
 * @param documentType code of the document type
 */
@JsonClass(generateAdapter = true)
internal data class UserDocScanDTO(
    @Json(name = "id")
    val id: Int?,

    @Json(name = "index")
    val index: Int?,

    @Json(name = "imagesRequired")
    val imagesRequired: Int?,

    @Json(name = "docImage1MediaRecordId")
    val docImage1MediaRecordId: Int?,

    @Json(name = "docImage2MediaRecordId")
    val docImage2MediaRecordId: Int?,

    @Json(name = "userStepStatusCode")
    val userStepStatusCode: String?,

    @Json(name = "documentType")
    var documentType: String = "iddoc_card"
)
