/*
 * Restarts the eID workflow, optionally cancelling the running one first and waiting for the next
 * event it reports. Any failure while cancelling is swallowed, including error events that
 * StateContinuationResumer turns into exceptions. The finally block always starts a new workflow
 * and then clears the activity's restarting flag.
 */
package de.belviria.ident.internal_eid

import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import util.AndroidUtils

internal suspend fun EidManager.restartProcessCoroutine(
    cancelWorkflow: Boolean,
    isPinChangeMode: Boolean
) {
    AndroidUtils.log("restart process cancelWorkflow: $cancelWorkflow isPinChangeMode: $isPinChangeMode")
    try {
        if (cancelWorkflow) { // explicitly cancel workflow if still running
            val command = EidCommandDto(type = EidCommandDto.CommandType.CANCEL)
            var listener: ((EidEvent) -> Unit)? = null
            try {
                // waits for the next state the workflow reports after the command was sent
                suspendCancellableCoroutine<EidEvent> { cont ->
                    val resumer = StateContinuationResumer(cont)
                    listener = resumer
                    // The listener is added inside the launched job before the command is sent, so
                    // the event answering the cancel cannot arrive unobserved.
                    launch {
                        eventDispatcher.listeners.add(resumer)
                        sendCommandCoroutine(command)
                    }
                }
            } finally {
                listener?.let { eventDispatcher.listeners.remove(it) }
            }
        }
    } catch (error: Throwable) {
        error.message
    } finally {
        startWorkflow(false, isPinChangeMode)
        activity.isRestarting = false
    }
}
