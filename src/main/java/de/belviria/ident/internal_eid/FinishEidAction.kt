/*
 * Closes the eID manager's activity when invoked as a no-argument action.
 */
package de.belviria.ident.internal_eid

class FinishEidAction(private val manager: EidManager) : () -> Unit {
    override fun invoke() = manager.activity.finish()

}
