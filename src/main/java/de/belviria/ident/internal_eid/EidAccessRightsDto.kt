package de.belviria.ident.internal_eid

import r2.j_2
import r2.l_2

/**
 * All three arrays may be absent. Data-class equality compares these arrays by reference, not by
 * content.
 */
@l_2(generateAdapter = true)
data class EidAccessRightsDto(
    @j_2(name = "effective") val effective: Array<String>?,
    @j_2(name = "optional") val optional: Array<String>?,
    @j_2(name = "required") val required: Array<String>?
) : EidResult()
