package de.belviria.ident.internal_core.rest

import network.ApiEnum
import network.ApiValue

@ApiEnum
enum class IdentMethodDTO {
    /**
     * UNKNOWN alone has an empty wire name and default = true.
     */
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
