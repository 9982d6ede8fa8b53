/*
 * Runs the step after the user has entered the PIN. It shows a scan screen, then uses the
 * manager's pending PIN request or waits for the SDK to ask for one. It then either switches to
 * CAN entry or sends the PIN and waits for the scan result. The wait registers a ScanStateHandler
 * on the manager's event bus, which resumes the suspended call with the EnterPinEvent or an
 * exception, and removes it again afterwards. Any throwable, including one from the wait, goes to
 * the manager's handleError.
 */
package de.belviria.ident.internal_eid

import de.belviria.ident.internal_core.reporting.LogEvent
import environment.DeviceInfo
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

class PinEnteredScanCoroutine(
    private val eidManager: EidManager,
    private val pin: String,
) {
    suspend fun run() {
        try {
            // The ref lets ScanScreenOpener, which must exist before the ScanScreen is built,
            // reach that screen later.
            val screenRef = Ref.ObjectRef<ScanScreen>()
            val scanScreen = ScanScreen(ScanScreen.IdentContext.IDENT, ScanScreenOpener(eidManager, screenRef))
            screenRef.element = scanScreen
            eidManager.showScreen(scanScreen)
            val pendingRequest = eidManager.pendingPinRequest
            val enterPinEvent = pendingRequest ?: run {
                val callbackRef = Ref.ObjectRef<(EidEvent) -> Unit>()
                try {
                    suspendCancellableCoroutine<EnterPinEvent> { cont ->
                        callbackRef.element = ScanStateHandler(cont)
                        eidManager.launch {
                            callbackRef.element?.let { eidManager.eventBus.listeners.add(it) }
                        }
                    }
                } finally {
                    // Runs on resume, exception and cancellation alike, so the handler never stays
                    // on the event bus after the wait.
                    callbackRef.element?.let { eidManager.eventBus.listeners.remove(it) }
                }
            }
            // the card was only read now, not before this call
            if (pendingRequest == null) {
                val attemptData = eidManager.attemptData
                // A null count is treated as zero: null becomes 1, and 2 becomes 3.
                attemptData.cardReadAttempts = attemptData.cardReadAttempts?.plus(1) ?: 1
                eidManager.activity.cardFound = true
                screenRef.element.setCardFound(true)
            }
            // When a CAN is required, the PIN is not sent and awaitScanResult is not called here.
            if (enterPinEvent.requireCan) {
                eidManager.showScreen(eidManager.canEntryScreen)
            } else {
                eidManager.logger.log(event = LogEvent.EI_PIN_CHECK, extras = DeviceInfo.logData())
                // With omitPin set, SET_PIN is sent with a null newPin.
                eidManager.sdkConnection.sendCommand(
                    EidCommandDto(
                        type = EidCommandDto.CommandType.SET_PIN,
                        newPin = if (eidManager.omitPin) null else pin
                    )
                )
                eidManager.awaitScanResult(screenRef.element, pin)
            }
        } catch (ex: Throwable) {
            eidManager.handleError(ex)
        }
    }
}
