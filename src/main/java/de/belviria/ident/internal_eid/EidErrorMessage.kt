/*
 * Event that wraps an EidException; EidStateHandler rethrows it unchanged.
 */
package de.belviria.ident.internal_eid

data class EidErrorMessage(
    val error: EidException
) : EidEvent()
