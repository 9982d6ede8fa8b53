package de.belviria.ident.internal_core.rest

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Parsing of the selfservice photos
 */
@JsonClass(generateAdapter = true)
data class SelfServicePhotosDto(
    @Json(name = "postRecords") val postRecords: InteractionDTO,
    @Json(name = "records") val records: List<SelfServicePhotoDto>
) {

    /**
     * verify the DTO is valid
     */
    fun isValid(): Boolean {
        // True only when the postRecords target is not blank and there is at least one record.
        // Parsing alone guarantees neither.
        return !postRecords.target.isNullOrBlank() && records.isNotEmpty()
    }
}
