/*
 * Carries a status code, three result level codes, an internal note, an external remark and start,
 * identification and done times, all as nullable strings under matching JSON keys; it extends
 * NetworkResponse.
 */
package de.belviria.ident.internal_core.rest

import network.NetworkResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StatusAndResultDTO(
    @Json(name = "statusCode") val statusCode: String?,
    @Json(name = "resultLevel1Code") val resultLevel1Code: String?,
    @Json(name = "resultLevel2Code") val resultLevel2Code: String?,
    @Json(name = "resultLevel3Code") val resultLevel3Code: String?,
    @Json(name = "internalNote") val internalNote: String?,
    @Json(name = "externalRemark") val externalRemark: String?,
    @Json(name = "startTime") val startTime: String?,
    @Json(name = "identificationTime") val identificationTime: String?,
    @Json(name = "doneTime") val doneTime: String?
): NetworkResponse()
