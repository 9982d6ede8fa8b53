/*
 * Drives the card read after the user enters a PIN and CAN. It shows a scan screen, then either
 * hands off to transport-PIN entry or exchanges the CAN and then the PIN with the reader. Each
 * reader exchange goes through awaitPinEntry, which registers a bus listener, sends one command
 * and suspends until a matching event or an error arrives. The CAN must be accepted before the PIN
 * is sent, and status becomes SUCCESS only after awaitCompletion returns. Any throwable in the
 * sequence, including mapped reader errors, ends in handleError.
 */
package de.belviria.ident.internal_eid

import de.belviria.ident.internal_core.reporting.LogEvent
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import session.CaseSessionHolder
import util.AndroidUtils
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Shows the scan screen and hands the user entered PIN/CAN to the card reader. For a PIN change the transport PIN
 * entry is shown next instead; otherwise the CAN and then the PIN are sent and the success screen follows.
 *
 * @param[isPinChange] Whether or not the user wants to (re-)set her eID PIN
 * @param[pin] User's eID PIN
 * @param[can] User's eID CAN
 */
internal suspend fun EidManager.pinCanEnteredScan(
    isPinChange: Boolean,
    pin: String,
    can: String
) {
    try {
        // Declared before the screen so the cancel callback can refer to the screen it belongs to.
        // It is assigned just below, before the screen is shown.
        var view: ScanScreen? = null
        val scanScreen = ScanScreen(
            if (isPinChange) ScanScreen.IdentContext.PIN_CHANGE else ScanScreen.IdentContext.IDENT
        ) {
            showScreen(
                AndroidUtils.createCancelScreen(host, caseResponse(), DocTypeItems(this, view), ScanAbortHandler(this), settings)
            )
        }
        view = scanScreen
        showScreen(scanScreen)
        // For a PIN change, no reader command is sent here. The next screen collects the transport
        // PIN and then leads to the transport PIN change command and the scan info view.
        val nextScreen = if (isPinChange) {
            TransportPinEntry(pin, can) { newTransportPin: String, newPin: String, newCan: String? ->
                showScreen(TransportPinChangeCommand(newTransportPin, newPin, newCan) { repeatTransportPin: String, repeatNewPin: String, repeatCan: String? ->
                    showScreen(
                        EidScanInfoView(
                            ScanScreen.IdentContext.PIN_CHANGE,
                            ButtonClickListener(this, repeatTransportPin, repeatNewPin, repeatCan)
                        )
                    )
                })
            }
        } else {
            val enterCanResult = awaitPinEntry<EnterPinEvent>(
                command = EidCommandDto(
                    commandType = EidCommandDto.CommandType.SET_CAN,
                    pin = can
                )
            )
            // Set once the CAN exchange has returned, before checking whether the card asks for
            // the CAN again.
            host.cardRead = true
            scanScreen.setCardRead(
                true
            )
            // If the card still requires the CAN, the entry screen is shown again and the PIN is
            // never sent.
            if (enterCanResult.requireCan) {
                showScreen(if (isPinChange) pinChangeScreen else pinEntryScreen)
                return
            } else {
                eventLogger.logEvent(
                    LogEvent.EI_PIN_CHECK,
                    ruId = CaseSessionHolder.currentCaseId()
                )
            }

            awaitPinEntry<PinAcceptedEvent>(
                command = EidCommandDto(
                    commandType = EidCommandDto.CommandType.SET_PIN,
                    pin = pin
                )
            )

            // The success view built below is the value of this branch, and its callback finishes
            // the ident.
            awaitCompletion()
            currentStatus = EidManager.CurrentStatus.SUCCESS

            EidSuccessView(
                confirmedVerificationMethod =
                caseResponse().eid.verificationMethod,
                immediate = false
            ) {
                host.finishIdent()
            }
        }
        showScreen(nextScreen)
    } catch (error: Throwable) {
        handleError(error)
    }
}

/**
 * Sends [command] to the card reader and suspends until an event of type [T] arrives. Error events and failed
 * results resume with the matching [EidError] exception. The listener is removed again in any case.
 */
private suspend inline fun <reified T : EidEvent> EidManager.awaitPinEntry(command: EidCommandDto): T {
    val send: suspend () -> Unit = { sendCommand(command) }
    // Kept outside the suspension so the finally block can unregister it.
    var listener: ((EidEvent) -> Unit)? = null
    try {
        return suspendCancellableCoroutine { cont ->
            listener = { state: EidEvent ->
                when (state) {
                    is BadStateEvent -> if (cont.isActive) cont.resumeWithException(EidError.BAD_STATE.exception())
                    is ResultEvent -> {
                        val result = state.result
                        AndroidUtils.log(result.toString())
                        // Every ResultEvent fails the wait, and its minor code picks the error.
                        // For example, CARD_REMOVED becomes CARD_READ_CONNECTION_LOST, and codes
                        // not listed become RESULT_MINOR_ERROR.
                        val error = when (result.minor) {
                            ResultMinor.CARD_REMOVED, ResultMinor.PROCESS_CANCELLED -> EidError.CARD_READ_CONNECTION_LOST
                            ResultMinor.INTERNAL_ERROR, ResultMinor.UNKNOWN_ERROR -> EidError.INTERNAL_ERROR
                            ResultMinor.TRUSTED_CHANNEL_ESTABLISHMENT_FAILED -> EidError.TRUSTED_CHANNEL_FAILURE
                            ResultMinor.PARAMETER_ERROR -> EidError.PARAMETER_ERROR
                            ResultMinor.WRONG_API_ERROR -> EidError.CARD_NOT_SUPPORTED
                            ResultMinor.VALIDITY_VERIFICATION_FAILED -> EidError.CARD_EXPIRED
                            ResultMinor.NO_PERMISSION -> EidError.AUTHENTICATION_ERROR
                            else -> EidError.RESULT_MINOR_ERROR
                        }
                        // The isActive checks stop a later event from resuming a continuation that
                        // has already been resumed or cancelled. A ReadEvent leaves the wait
                        // pending.
                        if (cont.isActive) cont.resumeWithException(error.exception())
                    }
                    is ErrorEvent -> if (cont.isActive) cont.resumeWithException(state.error)
                    is T -> if (cont.isActive) cont.resume(state)
                    is ReadEvent -> cont.isActive
                }
            }
            // The listener is added before the command is sent, so a fast reply cannot be missed.
            launch {
                listener?.let { eventBus.listeners.add(it) }
                send()
            }
        }
    } finally {
        // Runs after success, error and cancellation alike, so no listener from this wait stays on
        // the bus.
        listener?.let { eventBus.listeners.remove(it) }
    }
}
