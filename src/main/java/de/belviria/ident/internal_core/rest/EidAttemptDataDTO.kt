/*
 * Mutable record of one eID attempt serialized by Moshi, covering PIN and card-reading counts,
 * frontend result codes, client name and version, timestamps held as Long, and error details.
 */
package de.belviria.ident.internal_core.rest

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every property is nullable and defaults to null, so an instance can be created empty and filled
 * in step by step, and with codegen any absent JSON keys keep these defaults.
 */
@JsonClass(generateAdapter = true)
data class EidAttemptDataDTO(
        @Json(
                name = "identDocFieldsApprovedByUserTimestamp")
        var identDocFieldsApprovedByUserTimestamp: Long? = null,
        @Json(name = "idCardHeldToDeviceForReadingCount")
        var idCardHeldToDeviceForReadingCount: Int? = null,
        @Json(name = "personalPinWrongCount")
        var personalPinWrongCount: Int? = null,
        @Json(name = "userFrontendResultMajor")
        var userFrontendResultMajor: String? = null,
        @Json(name = "userFrontendResultMinor")
        var userFrontendResultMinor: String? = null,
        @Json(name = "userFrontendPollingStartTimestamp")
        var userFrontendPollingStartTimestamp: Long? = null,
        @Json(name = "eidClientName")
        var eidClientName: String? = null,
        @Json(name = "eidClientVersion")
        var eidClientVersion: String? = null,
        @Json(name = "errorCodeIdentifier")
        var errorCodeIdentifier: String? = null,
        @Json(name = "errorCode")
        var errorCode: String? = null,
        @Json(name = "errorSource")
        var errorSource: String? = null,
)
