/*
 * Event that carries an optional error text; StateContinuationResumer turns it into a BAD_STATE
 * exception.
 */
package de.belviria.ident.internal_eid

internal data class BadStateEvent(val error: String?) : EidEvent()
