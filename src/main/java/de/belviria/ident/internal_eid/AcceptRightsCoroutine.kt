/*
 * Sends the accept command to the eID manager, then suspends until the event bus reports an idle
 * state. Error events and error results are turned into exceptions. A temporary event handler is
 * built inside suspendCancellableCoroutine. It is registered from the manager's scope before the
 * command is sent, and a finally block removes it again. After an IdleEvent, the function shows
 * the PIN screen, stamps the approval time and clears the pending DeviceInfo flag. Any throwable
 * goes to manager.handleError.
 */
package de.belviria.ident.internal_eid

import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import state.DeviceInfo
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

internal suspend fun acceptRights(manager: EidManager) {
    try {
        val command = EidCommandDto(EidCommandDto.CommandType.ACCEPT)
        val sendCommand: suspend () -> Unit = { manager.sendCommand(command) }
        // Held in a var outside the suspension so that the finally block can still reach the
        // handler after the coroutine resumes, fails or is cancelled.
        var eventHandler: ((EidEvent) -> Unit)? = null

        try {
            suspendCancellableCoroutine<EidEvent> { coroutine ->
                eventHandler = {
                    when (it) {
                        is ReadEvent -> {
                            coroutine.isActive
                        }
                        is BadStateEvent -> {
                            // Each resume is guarded by isActive because a second resume on a
                            // CancellableContinuation throws IllegalStateException, and later
                            // events can still reach this handler.
                            if (coroutine.isActive) coroutine.resumeWithException(EidError.BAD_STATE.exception())
                        }
                        is EidErrorMessage -> {
                            if (coroutine.isActive) coroutine.resumeWithException(it.error)
                        }
                        is EidResultError -> {
                            val result = it.result
                            logInfo(result.toString())
                            // Maps the result's error code to an EidError. For example,
                            // CARD_REMOVED and PROCESS_CANCELLED both become
                            // CARD_READ_CONNECTION_LOST, and any code not listed becomes
                            // RESULT_MINOR_ERROR.
                            val error = when (result.errorType) {
                                ErrorCode.CARD_REMOVED, ErrorCode.PROCESS_CANCELLED,
                                -> EidError.CARD_READ_CONNECTION_LOST
                                ErrorCode.INTERNAL_ERROR, ErrorCode.UNKNOWN_ERROR,
                                -> EidError.INTERNAL_ERROR
                                ErrorCode.TRUSTED_CHANNEL_ESTABLISHMENT_FAILED,
                                -> EidError.TRUSTED_CHANNEL_FAILURE
                                ErrorCode.PARAMETER_ERROR,
                                -> EidError.PARAMETER_ERROR
                                ErrorCode.WRONG_API_ERROR,
                                -> EidError.CARD_NOT_SUPPORTED
                                ErrorCode.VALIDITY_VERIFICATION_FAILED,
                                -> EidError.CARD_EXPIRED
                                ErrorCode.NO_PERMISSION,
                                -> EidError.AUTHENTICATION_ERROR
                                else -> EidError.RESULT_MINOR_ERROR
                            }

                            if (coroutine.isActive) coroutine.resumeWithException(error.exception())
                        }
                        is IdleEvent -> {
                            if (coroutine.isActive) {
                                // IdleEvent is the only event that resumes normally; the returned
                                // event itself is not used afterwards.
                                coroutine.resume(it)
                            }
                        }
                        else -> {
                        }
                    }
                }

                // register the listener and send the command from the manager's scope
                manager.launch {
                    eventHandler?.let { manager.eventBus.listeners.add(it) }
                    // If the waiting coroutine was cancelled before this launch ran, the handler
                    // is removed and no command is sent.
                    if (!coroutine.isActive) {
                        eventHandler?.let { manager.eventBus.listeners.remove(it) }
                        return@launch
                    }
                    sendCommand()
                }
            }
        } finally {
            // Runs on normal resume, exception and cancellation, so the listener does not stay on
            // the bus after this call.
            eventHandler?.let { manager.eventBus.listeners.remove(it) }
        }

        // Entering a PIN starts the session through the scan info screen; aborting resets the
        // session with both flags set to true.
        manager.dispatch(
            PinScreenHandler(
                pinStatus = manager.pinStatus,
                onEnter = { pin ->
                    manager.dispatch(EidScanInfoView(ScanScreen.IdentContext.IDENT, StartSessionAction(manager, pin)))
                },
                onAbort = {
                    resetSession(manager, true, true)
                }
            )
        )

        with(manager.attemptData) {
            // Approval time in milliseconds since the epoch.
            identDocFieldsApprovedByUserTimestamp = System.currentTimeMillis()
        }

        if (DeviceInfo.pending) {
            DeviceInfo.pending = false
        }
    } catch (e: Throwable) {
        // Both the mapped EidError exceptions and failures from the steps after the wait end up
        // here instead of propagating to the caller.
        manager.handleError(e)
    }
}
