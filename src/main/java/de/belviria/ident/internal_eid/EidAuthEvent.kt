/*
 * Event that pairs an EID result with an optional URL.
 */
package de.belviria.ident.internal_eid

data class EidAuthEvent(val url: String?, val result: EidResultDto): EidEvent()
