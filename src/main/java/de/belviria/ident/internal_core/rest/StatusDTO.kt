/*
 * Names four statuses whose JsonEnum names equal the constant names; only OPEN is marked default =
 * true.
 */
package de.belviria.ident.internal_core.rest

import app.network.JsonEnum as EnumName
import app.network.JsonEnumType as NamedEnum

@NamedEnum
enum class StatusDTO {
    @EnumName(name = "OPEN", default = true)
    OPEN,
    @EnumName(name = "CREATED")
    CREATED,
    @EnumName(name = "REJECTED")
    REJECTED,
    @EnumName(name = "CLOSED")
    CLOSED
}
