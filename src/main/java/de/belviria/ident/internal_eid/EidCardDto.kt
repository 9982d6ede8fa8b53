package de.belviria.ident.internal_eid

import r2.j_2
import r2.l_2

/**
 * Every field is non-null, so each key must be present with a non-null value.
 */
@l_2(generateAdapter = true)
data class EidCardDto(
    @j_2(name = "inoperative") val inoperative: Boolean,
    @j_2(name = "deactivated") val deactivated: Boolean,
    @j_2(name = "retryCounter") val retryCounter: Int
) : EidResult()
