package de.belviria.ident.internal_eid

/**
 * Second step of the PIN change. Only the repeated values reach PinChangeRequest, and this class
 * never sees the first entries.
 */
class RepeatPinHandler(
    private val manager: EidManager
) : (String, String, String?) -> Unit {

    // Takes the repeated PIN entry and shows the PIN change scan screen.
    override operator fun invoke(repeatTransportPin: String, repeatNewPin: String, repeatPinRef: String?) {
        manager.showScreen(
            EidScanInfoView(
                ScanScreen.IdentContext.PIN_CHANGE,
                PinChangeRequest(
                    manager,
                    repeatTransportPin,
                    repeatNewPin,
                    repeatPinRef
                )
            )
        )
    }

}
