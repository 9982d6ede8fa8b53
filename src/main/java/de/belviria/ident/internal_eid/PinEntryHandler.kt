/*
 * When invoked with the entered PIN, dispatches the ident scan info screen with a
 * StartSessionAction that carries that PIN.
 */
package de.belviria.ident.internal_eid

class PinEntryHandler(private val eidManager: EidManager) : (String) -> Unit {
    override fun invoke(pin: String) {
        eidManager.dispatch(EidScanInfoView(ScanScreen.IdentContext.IDENT, StartSessionAction(eidManager, pin)))
    }
}
