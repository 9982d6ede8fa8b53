package de.belviria.ident.internal_core.rest

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.network.JsonEnum as EnumJson
import app.network.JsonEnumType as JsonEnum

/**
 * This DTO represents a data field.
 */
@JsonClass(generateAdapter = true)
data class DataFieldDTO(
    @Json(name = "key") val key: String,
    @Json(name = "display") val display: String,
    @Json(name = "type") val type: Type,
    @Json(name = "choices") val choices: List<ChoicesDTO>?,
    @Json(name = "maxLength") val maxLength: Int = 50,
    @Json(name = "sortKey") val sortKey: Int = 0,
    @Json(name = "mandatory") val mandatory: Boolean = true,
    @Json(name = "hint") val hint: String? = null,
    @Json(name = "preselectedValue") val preselectedValue: String? = null,
) {

    /**
     * Enumeration of possible data field types.
     */
    @JsonEnum
    enum class Type {

        /**
         * Default type we get if the name attribute is an empty string.
         */
        @EnumJson(default = true, name = "")
        UNKNOWN,

        /**
         * A choice field.
         */
        @EnumJson(name = "choice")
        CHOICE,

        /**
         * A normal text field.
         */
        @EnumJson(name = "text")
        TEXT,

        /**
         * A phone number field.
         */
        @EnumJson(name = "phone")
        PHONE,

        /**
         * An email field.
         */
        @EnumJson(name = "email")
        EMAIL,

        /**
         * A date field.
         */
        @EnumJson(name = "date")
        DATE,

        /**
         * An ID card field.
         */
        @EnumJson(name = "idcard")
        ID_CARD,

        /**
         * A postal code field.
         */
        @EnumJson(name = "postalcode")
        POSTAL_CODE,
    }
}
