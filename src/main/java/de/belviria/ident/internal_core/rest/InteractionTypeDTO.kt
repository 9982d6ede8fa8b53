/*
 * Lists the interaction kinds, and each constant carries a JSON name through an annotation.
 * UNKNOWN is marked as the default.
 */
package de.belviria.ident.internal_core.rest

import app.network.JsonEnumType as NamedEnum
import app.network.JsonEnum as NamedValue

@NamedEnum
enum class InteractionTypeDTO {
	@NamedValue(default = true, name = "")
	UNKNOWN,

	@NamedValue(name = "BUTTON")
	BUTTON,

	@NamedValue(name = "LINK")
	LINK,

	@NamedValue(name = "API")
	API
}
