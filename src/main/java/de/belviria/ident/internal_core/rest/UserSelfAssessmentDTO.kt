package de.belviria.ident.internal_core.rest

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A data class for the selfAssessment resource
 *
 * @param target the target
 * @param id the id
 * @param action the name of the action
 * @param type the type
 */
@JsonClass(generateAdapter = true)
data class UserSelfAssessmentDTO(
    @Json(name = "target")
    val target: String,

    @Json(name = "id")
    val id: String,

    @Json(name = "action")
    val action: String,

    @Json(name = "type")
    val type: String
) {
    // True if no field is blank.
    fun isComplete(): Boolean {
        // isBlank counts empty and whitespace-only strings, so a field of " " also makes the
        // resource incomplete.
        if (target.isBlank() || id.isBlank() || action.isBlank() || type.isBlank()) {
            return false
        }
        return true
    }
}
