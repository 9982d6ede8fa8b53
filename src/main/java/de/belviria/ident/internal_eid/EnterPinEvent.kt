/*
 * Event carrying the card, a requireCan flag and a nullable error flag.
 */
package de.belviria.ident.internal_eid

data class EnterPinEvent(
    val requireCan: Boolean,
    val error: Boolean?,
    val card: EidCardDto
): EidEvent()
