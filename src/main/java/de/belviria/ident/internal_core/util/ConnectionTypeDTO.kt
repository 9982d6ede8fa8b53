/*
 * Models a JSON object holding one connectionType key whose value is one of three enum constants.
 */
package de.belviria.ident.internal_core.util

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.network.JsonEnumType as JsonEnum
import app.network.JsonEnum as JsonValue

@JsonClass(generateAdapter = true)
internal data class ConnectionTypeDTO(
    @Json(name = "connectionType") val type: ConnectionType,
) {

    @JsonEnum
    internal enum class ConnectionType {
        /**
         * Only this constant carries the default flag on its annotation.
         */
        @JsonValue(name = "", default = true) UNKNOWN,
        @JsonValue(name = "WIFI") WIFI,
        @JsonValue(name = "CELLULAR") CELLULAR,
    }
}
