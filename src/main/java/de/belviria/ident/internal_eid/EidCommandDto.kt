package de.belviria.ident.internal_eid

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** A command sent to the eID SDK; only the fields its command needs are set. */
@JsonClass(generateAdapter = true)
data class EidCommandDto(
    @Json(name = "cmd") val cmd: CommandType,
    @Json(name = "tcTokenURL") val tcTokenUrl: String? = null,
    @Json(name = "developerMode") val developerMode: Boolean? = null,
    @Json(name = "value") val value: String? = null,
    @Json(name = "name") val name: String? = null,
) {
    enum class CommandType {
        ACCEPT,
        CANCEL,
        GET_STATUS,
        SET_PIN,
        SET_CAN,
        SET_NEW_PIN,
    }
}
