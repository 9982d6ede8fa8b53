/*
 * Names three sub status codes with mixed-case JsonEnum names; only OTHER_SUB_STATUS is marked
 * default = true.
 */
package de.belviria.ident.internal_core.rest

import app.network.JsonEnum as EnumName
import app.network.JsonEnumType as NamedEnum

@NamedEnum
enum class SubStatusCodeDTO {
    @EnumName(name = "OtherSubStatus", default = true)
    OTHER_SUB_STATUS,
    @EnumName(name = "NotSupported")
    NOT_SUPPORTED,
    @EnumName(name = "Expired")
    EXPIRED
}
