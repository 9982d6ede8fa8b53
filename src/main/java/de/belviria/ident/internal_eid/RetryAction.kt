/*
 * Function object whose invocation restarts the manager's session controller, through a lambda
 * that captures the manager.
 */
package de.belviria.ident.internal_eid

class RetryAction(private val manager: EidManager) : () -> Unit by {
    manager.sessionController.restart()
}
