/*
 * Drives a PIN change as one suspending sequence: it shows a scan screen, optionally sends the
 * CAN, waits for the card to ask for the PIN, sends the current PIN, then sends the new PIN and
 * waits for the change result. Each wait stores a listener lambda in an ObjectRef and suspends in
 * suspendCancellableCoroutine, and a finally block removes that same lambda from
 * manager.listeners.items whether the wait resumes, throws or is cancelled. Error events are
 * mapped from EidResultCode to EidError and thrown as exceptions, which the outer catch hands to
 * manager.fail. An EnterPinEvent with requireCan set ends the flow on manager.resultScreen.
 */
package de.belviria.ident.internal_eid

import de.belviria.ident.internal_core.reporting.LogEvent
import device.DeviceInfo
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.suspendCancellableCoroutine
import utils.AndroidUtils

/**
 * Runs the PIN change flow: optional CAN entry, PIN entry and setting the new PIN.
 */
internal class PinEnteredScanCoroutine2(
    private val manager: EidManager,
    private val can: String?,
    private val pin: String?,
    private val newPin: String?,
) {
    /**
     * Every Throwable raised inside, including the exceptions built from EidError, is passed to
     * manager.fail instead of propagating; the early returns end the run without calling fail.
     */
    suspend fun run() {
        try {
            // The lambda given to ScanScreen needs the screen itself, which does not exist while
            // it is being constructed, so the screen is reached through this ref.
            val screenRef = Ref.ObjectRef<ScanScreen>()
            val scanScreen =
                ScanScreen(ScanScreen.IdentContext.PIN_CHANGE) {
                    manager.showScreen(
                        AndroidUtils.createScanScreen(
                            manager.session,
                            manager.currentState(),
                            ScanCallback(manager, screenRef),
                            ScanErrorHandler(manager),
                            manager.scanConfig,
                        ),
                    )
                }
            // Filled right after construction, so screenRef already holds the screen when the
            // lambda above runs.
            screenRef.element = scanScreen
            manager.showScreen(scanScreen)
            manager.logger.log(
                LogEvent.EI_CHANGE_PIN_CLICKED,
                deviceInfo = DeviceInfo.current(),
            )
            // The CAN step runs only when a CAN was given; with a null can the flow goes straight
            // to PIN entry.
            if (can != null) {
                // In simulated mode the command carries a null value, so the CAN is not sent; the
                // SET_PIN and SET_NEW_PIN commands below follow the same rule.
                val canCommand =
                    EidCommandDto(
                        type = EidCommandDto.CommandType.SET_CAN,
                        value = if (manager.simulated) null else can,
                    )
                // Not called directly in this method; it is handed to DocTypeItemView together
                // with the callback ref.
                val canCommandSender = SendCommandCoroutine(canCommand, manager)
                // Keeps the listener lambda so the finally block can remove exactly the instance
                // created for this wait.
                val enterCanCallbackRef = Ref.ObjectRef<((EidResult) -> Unit)?>()
                val canResult =
                    try {
                        // Suspends until the callback resumes it: an EnterPinEvent resumes with
                        // the event, while BadStateEvent, EidResultError and FailureEvent resume
                        // with an exception. CardInfoEvent and all other events leave it waiting,
                        // and the isActive checks drop any event that arrives after the first
                        // resume.
                        suspendCancellableCoroutine { cont ->
                            enterCanCallbackRef.element = { result: EidResult ->
                                when (result) {
                                    is BadStateEvent -> if (cont.isActive) cont.resumeWithException(EidError.BAD_STATE.exception())
                                    is EidResultError -> {
                                        val eidResultDto = result.result
                                        AndroidUtils.log(eidResultDto.toString())
                                        // Example: CARD_REMOVED or PROCESS_CANCELLED becomes
                                        // CARD_READ_CONNECTION_LOST, NO_PERMISSION becomes
                                        // AUTHENTICATION_ERROR, and any code not listed falls to
                                        // RESULT_MINOR_ERROR.
                                        val cardException =
                                            when (eidResultDto.resultCode) {
                                                EidResultCode.CARD_REMOVED,
                                                EidResultCode.PROCESS_CANCELLED,
                                                -> EidError.CARD_READ_CONNECTION_LOST

                                                EidResultCode.INTERNAL_ERROR,
                                                EidResultCode.UNKNOWN_ERROR,
                                                -> EidError.INTERNAL_ERROR

                                                EidResultCode.TRUSTED_CHANNEL_ESTABLISHMENT_FAILED -> {
                                                    EidError.TRUSTED_CHANNEL_FAILURE
                                                }

                                                EidResultCode.PARAMETER_ERROR -> {
                                                    EidError.PARAMETER_ERROR
                                                }

                                                EidResultCode.WRONG_API_ERROR ->
                                                    EidError.CARD_NOT_SUPPORTED

                                                EidResultCode.VALIDITY_VERIFICATION_FAILED -> {
                                                    EidError.CARD_EXPIRED
                                                }

                                                EidResultCode.NO_PERMISSION -> {
                                                    EidError.AUTHENTICATION_ERROR
                                                }

                                                else -> EidError.RESULT_MINOR_ERROR
                                            }
                                        if (cont.isActive) cont.resumeWithException(cardException.exception())
                                    }

                                    is FailureEvent -> if (cont.isActive) cont.resumeWithException(result.error)

                                    is EnterPinEvent -> if (cont.isActive) cont.resume(result)

                                    is CardInfoEvent -> cont.isActive

                                    else -> {}
                                }
                            }
                            // Launched only after enterCanCallbackRef.element is set, so the ref
                            // handed to DocTypeItemView already holds the callback.
                            AndroidUtils.launch(manager, DocTypeItemView(manager, enterCanCallbackRef, canCommandSender))
                        }
                    } finally {
                        // Runs on resume, exception and cancellation alike, so this step's
                        // listener is gone from manager.listeners.items before the flow moves on.
                        enterCanCallbackRef.element?.let { callback -> manager.listeners.items.remove(callback) }
                    }
                // Once the card has asked for the PIN, the session is marked pending and the scan
                // screen busy.
                manager.session.pendingFlag = true
                scanScreen.setBusy(busy = true)
                // An EnterPinEvent that still requires a CAN ends the flow on the result screen
                // without sending any PIN.
                if (canResult.requireCan) {
                    manager.showScreen(manager.resultScreen)
                    return
                }
            }
            // A stored pendingEnterPin skips the second wait entirely; only when it is null does
            // the flow launch a PIN listener and suspend. The EnterPinEvent from the CAN step is
            // not reused here.
            val cachedEnterPin = manager.pendingEnterPin
            val pinResult =
                cachedEnterPin ?: run {
                    val enterPinCallbackRef =
                        kotlin.jvm.internal.Ref
                            .ObjectRef<((EidResult) -> Unit)?>()
                    val pinEventResult =
                        try {
                            // Same event handling as the CAN wait, but DocTypeItemView gets null
                            // in place of a command sender.
                            suspendCancellableCoroutine { cont ->
                                enterPinCallbackRef.element = { pinEvent ->
                                    when (pinEvent) {
                                        is BadStateEvent -> cont.resumeWithException(EidError.BAD_STATE.exception())
                                        is EidResultError -> {
                                            val eidResultDto = pinEvent.result
                                            AndroidUtils.log(eidResultDto.toString())
                                            // Same code-to-error table as in the CAN step.
                                            val cardException =
                                                when (eidResultDto.resultCode) {
                                                    EidResultCode.CARD_REMOVED,
                                                    EidResultCode.PROCESS_CANCELLED,
                                                    -> EidError.CARD_READ_CONNECTION_LOST

                                                    EidResultCode.INTERNAL_ERROR,
                                                    EidResultCode.UNKNOWN_ERROR,
                                                    -> EidError.INTERNAL_ERROR

                                                    EidResultCode.TRUSTED_CHANNEL_ESTABLISHMENT_FAILED -> {
                                                        EidError.TRUSTED_CHANNEL_FAILURE
                                                    }

                                                    EidResultCode.PARAMETER_ERROR -> {
                                                        EidError.PARAMETER_ERROR
                                                    }

                                                    EidResultCode.WRONG_API_ERROR ->
                                                        EidError.CARD_NOT_SUPPORTED

                                                    EidResultCode.VALIDITY_VERIFICATION_FAILED -> {
                                                        EidError.CARD_EXPIRED
                                                    }

                                                    EidResultCode.NO_PERMISSION -> {
                                                        EidError.AUTHENTICATION_ERROR
                                                    }

                                                    else -> EidError.RESULT_MINOR_ERROR
                                                }
                                            cont.resumeWithException(cardException.exception())
                                        }

                                        is FailureEvent -> cont.resumeWithException(pinEvent.error)

                                        is EnterPinEvent -> if (cont.isActive) cont.resume(pinEvent)

                                        is CardInfoEvent -> cont.isActive

                                        else -> {}
                                    }
                                }
                                AndroidUtils.launch(manager, DocTypeItemView(manager, enterPinCallbackRef, null))
                            }
                        } finally {
                            enterPinCallbackRef.element?.let { callback -> manager.listeners.items.remove(callback) }
                        }
                    // Set only on the freshly awaited path; with a cached pendingEnterPin neither
                    // the pending flag nor the busy state is touched here.
                    manager.session.pendingFlag = true
                    scanScreen.setBusy(busy = true)
                    pinEventResult
                }
            // Checked for cached and freshly awaited events alike; a CAN requirement at this point
            // also ends on the result screen.
            if (pinResult.requireCan) {
                manager.showScreen(manager.resultScreen)
                return
            }
            val setPinCommand =
                EidCommandDto(
                    type = EidCommandDto.CommandType.SET_PIN,
                    value = if (manager.simulated) null else pin,
                )
            // Sent directly through manager.commandSender, not through DocTypeItemView as the CAN
            // and new-PIN commands are.
            manager.commandSender.send(setPinCommand)
            // When EidManager.awaitPinEntry returns false, run returns here, so the new PIN is
            // never sent and this method does not call manager.fail.
            if (!EidManager.awaitPinEntry(manager, scanScreen)) return
            val setNewPinCommand =
                EidCommandDto(
                    type = EidCommandDto.CommandType.SET_NEW_PIN,
                    value = if (manager.simulated) null else newPin,
                )
            // Keeps session.pendingFlag and the scan screen's busy state equal; only the
            // CardInfoEvent branch below calls it.
            val onBusyChanged: (Boolean) -> Unit = { busy ->
                manager.session.pendingFlag = busy
                scanScreen.setBusy(busy)
            }
            // Wraps the SET_NEW_PIN command and is handed to DocTypeItemView; the outcome of the
            // change arrives through the callback, not from this object.
            val changePinResult = SendCommandCoroutine(setNewPinCommand, manager)
            val changePinCallbackRef =
                kotlin.jvm.internal.Ref
                    .ObjectRef<((EidResult) -> Unit)?>()
            val changePinCallbackResult =
                try {
                    // This wait completes on ChangePinResultEvent instead of EnterPinEvent.
                    // CardInfoEvent does not resume it but toggles busy: a non-null cardInfo sets
                    // busy true, a null one sets it false.
                    suspendCancellableCoroutine { cont ->
                        changePinCallbackRef.element = { newPinEvent ->
                            when (newPinEvent) {
                                is BadStateEvent -> if (cont.isActive) cont.resumeWithException(EidError.BAD_STATE.exception())
                                is EidResultError -> {
                                    val eidResultDto = newPinEvent.result
                                    AndroidUtils.log(eidResultDto.toString())
                                    // Same code-to-error table as in the two earlier waits.
                                    val cardException =
                                        when (eidResultDto.resultCode) {
                                            EidResultCode.CARD_REMOVED,
                                            EidResultCode.PROCESS_CANCELLED,
                                            -> EidError.CARD_READ_CONNECTION_LOST

                                            EidResultCode.INTERNAL_ERROR,
                                            EidResultCode.UNKNOWN_ERROR,
                                            -> EidError.INTERNAL_ERROR

                                            EidResultCode.TRUSTED_CHANNEL_ESTABLISHMENT_FAILED -> {
                                                EidError.TRUSTED_CHANNEL_FAILURE
                                            }

                                            EidResultCode.PARAMETER_ERROR -> {
                                                EidError.PARAMETER_ERROR
                                            }

                                            EidResultCode.WRONG_API_ERROR -> EidError.CARD_NOT_SUPPORTED
                                            EidResultCode.VALIDITY_VERIFICATION_FAILED -> {
                                                EidError.CARD_EXPIRED
                                            }

                                            EidResultCode.NO_PERMISSION -> {
                                                EidError.AUTHENTICATION_ERROR
                                            }

                                            else -> EidError.RESULT_MINOR_ERROR
                                        }
                                    if (cont.isActive) cont.resumeWithException(cardException.exception())
                                }

                                is FailureEvent -> if (cont.isActive) cont.resumeWithException(newPinEvent.error)

                                is ChangePinResultEvent -> if (cont.isActive) cont.resume(newPinEvent)

                                // a card being present keeps the scan screen busy
                                is CardInfoEvent ->
                                    if (cont.isActive) onBusyChanged(newPinEvent.cardInfo != null)

                                else -> {}
                            }
                        }
                        AndroidUtils.launch(manager, DocTypeItemView(manager, changePinCallbackRef, changePinResult))
                    }
                } finally {
                    // Removes the new-PIN listener whatever way the wait ended, as in the earlier
                    // steps.
                    changePinCallbackRef.element?.let { callback -> manager.listeners.items.remove(callback) }
                }
            // Logged before branching, with success as the string "true" or "false", so both
            // outcomes are recorded.
            manager.logger.log(
                LogEvent.EI_CHANGE_PIN_RESULT,
                metadata = mapOf("success" to changePinCallbackResult.success.toString()),
                deviceInfo = DeviceInfo.current(),
            )
            if (changePinCallbackResult.success) {
                // Set before the success view is shown, so it is already true when that view's
                // action runs.
                manager.pinChanged = true
                manager.showScreen(
                    EidSuccessView(manager.currentState().status.identStatus, true) {
                        // The success view's action resets the flow and keeps neither the
                        // configuration nor the dev state.
                        EidManager.resetFlow(manager, keepConfiguration = false, keepDevState = false)
                    },
                )
            } else {
                // A result with success false is turned into a PIN_CHANGE_ERROR failure instead of
                // a success screen.
                manager.fail(EidError.PIN_CHANGE_ERROR.exception())
            }
        } catch (t: Throwable) {
            // Receives the mapped EidError exceptions, FailureEvent errors and anything thrown by
            // the calls above, cancellation of a wait included.
            manager.fail(t)
        }
    }
}
