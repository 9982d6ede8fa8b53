package de.belviria.ident.internal_core.rest

import network.EnumName
import network.NamedEnum

@NamedEnum
enum class SubStatusCodeDTO {
    /**
     * OTHER_SUB_STATUS is the only entry here marked default = true.
     */
    @EnumName(name = "OtherSubStatus", default = true)
    OTHER_SUB_STATUS,
    @EnumName(name = "NotSupported")
    NOT_SUPPORTED,
    @EnumName(name = "Expired")
    EXPIRED
}
