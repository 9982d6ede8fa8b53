/*
 * Names five status codes, each annotated with a JsonEnum name in mixed case without underscores;
 * none is marked default.
 */
package de.belviria.ident.internal_core.rest

import app.network.JsonEnum as EnumName
import app.network.JsonEnumType as NamedEnum

@NamedEnum
enum class StatusCodeDTO {
    @EnumName(name = "Neu")
    NEU,
    @EnumName(name = "InBearbeitung")
    IN_BEARBEITUNG,
    @EnumName(name = "Abgewiesen")
    ABGEWIESEN,
    @EnumName(name = "Abgeschlossen")
    ABGESCHLOSSEN,
    @EnumName(name = "Abgelehnt")
    ABGELEHNT
}
