package de.belviria.ident.internal_eid

class ChangePinHandler(
    private val manager: EidManager
) : (String, String, String?) -> Unit {

    // Shows the PIN change screen; the repeated entry is then handled by RepeatPinHandler.
    override operator fun invoke(newTransportPin: String, newPin: String, pinRef: String?) {
        // A fresh RepeatPinHandler per call keeps the repeat step tied to this same manager.
        manager.showScreen(
            TransportPinChangeCommand(
                newTransportPin,
                newPin,
                pinRef,
                RepeatPinHandler(manager)
            )
        )
    }

}
