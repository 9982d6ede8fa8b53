/*
 * Lists three Postident types, each bound to the wire string in its SerialName annotation.
 */
package de.belviria.ident.internal_core.rest

import app.network.JsonEnumType as ApiEnum
import app.network.JsonEnum as SerialName

@ApiEnum
public enum class PostidentTypeDTO {
    @SerialName(name = "classic")
    CLASSIC,

    @SerialName(name = "intern")
    INTERN,

    @SerialName(name = "signing_classic")
    SIGNING_CLASSIC
}
