/*
 * Maps identification method strings such as "video" and "autoid" to constants; UNKNOWN carries
 * the empty name and the default flag.
 */
package de.belviria.ident.internal_core.rest

import app.network.JsonEnumType as ApiEnum
import app.network.JsonEnum as ApiValue

@ApiEnum
enum class IdentMethodDTO {
    @ApiValue(name = "", default = true)
    UNKNOWN,

    @ApiValue(name = "video")
    VIDEO,

    @ApiValue(name = "photo")
    PHOTO,

    @ApiValue(name = "basic")
    BASIC,

    @ApiValue(name = "eid")
    EID,

    @ApiValue(name = "autoid")
    AUTOID,
}
