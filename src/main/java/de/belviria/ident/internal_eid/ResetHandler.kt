/*
 * Function object whose invocation resets the manager's session with both flags true, just as the
 * PIN screen's abort does.
 */
package de.belviria.ident.internal_eid

class ResetHandler(
    private val manager: EidManager,
) : () -> Unit by {
    resetSession(manager, true, true)
}
