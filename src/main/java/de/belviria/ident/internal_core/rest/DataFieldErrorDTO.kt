package de.belviria.ident.internal_core.rest

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * This DTO represents a data field error.
 */
@JsonClass(generateAdapter = true)
internal data class DataFieldErrorDTO(
    @Json(name = "parameterName") val parameterName: String,
    @Json(name = "errorText") val errorText: String,
)
