/*
 * Takes a PIN and an optional new PIN and shows a NewPinScreen backed by ChangePinHandler.
 */
package de.belviria.ident.internal_eid

internal class NewPinSubmitHandler(
    private val manager: EidManager,
) : (String, String?) -> Unit {
    override fun invoke(
        pin: String,
        newPin: String?,
    ) {
        manager.showScreen(NewPinScreen(pin, newPin, ChangePinHandler(manager)))
    }
}
