/*
 * Wraps an EidResultDto as an EidEvent that carries an eID error result.
 */
package de.belviria.ident.internal_eid

data class EidResultError(val result: EidResultDto) : EidEvent()
