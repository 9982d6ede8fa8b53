/*
 * Handles each event the eID workflow reports, updating EidManager state and attempt data before
 * forwarding the event through eventDispatcher. Idle events may restart a simulated card session,
 * and read events stop on a deactivated or blocked card. PIN-entry events record how many wrong
 * PINs have been tried. Result events open the result URL, map the outcome to EidResultSuccess or
 * EidResultError, report it, and submit attempt data unless the process was cancelled. Every
 * branch dispatches except the two early returns for a deactivated or blocked card.
 */
package de.belviria.ident.internal_eid

import config.ApiClient
import config.ReportingContext
import de.belviria.ident.internal_core.reporting.LogEvent
import kotlinx.coroutines.launch
import util.AndroidUtils

internal suspend fun EidManager.receiveMessageCoroutine(state: EidEvent) {
    when (state) {
        is IdleEvent -> {
            // A restart happens only for a simulated card and only when the idle event has no
            // error; it is launched separately, so dispatching does not wait for it.
            if (ApiClient.simulationEnabled && state.error == null && this.cardSimulated) {
                launch { restartSimulation() }
            }
            this.eventDispatcher.dispatch(state)
        }
        is ResultEvent -> {
            val url = state.url
            // A cancelled process skips the URL even when one is present.
            if (url?.isNotBlank() == true && state.result.minor != EidResultDto.EidResultMinor.PROCESS_CANCELLED) {
                this.handleResultUrl(url)
            }
            val result = state.result
            val nextState: EidEvent = if (result.major == EidResultDto.EidResultMajor.RESULT_ERROR) {
                EidResultError(result)
            } else {
                // The completion time is stamped for every major except RESULT_ERROR, so warning
                // and unknown majors count as success here.
                attemptData.completedAt = System.currentTimeMillis()
                EidResultSuccess
            }
            // major results the SDK has no handling for are reported separately
            if (listOf(
                    EidResultDto.EidResultMajor.RESULT_WARNING,
                    EidResultDto.EidResultMajor.RESULT_NEXT_REQUEST,
                    EidResultDto.EidResultMajor.UNKNOWN
                ).contains(result.major)
            ) {
                eventReporter.report(
                    LogEvent.EI_MAJOR_UNHANDLED,
                    message = "Governikus returned a major result which currently is not being handled by the SDK. Major: " +
                        "${result.resultMajor} Minor: ${result.resultMinor}"
                )
            }
            val eventData = mapOf(
                "success" to (nextState is EidResultSuccess).toString(),
                "resultMajor" to result.resultMajor,
                "resultMinor" to (result.resultMinor ?: "")
            )
            eventReporter.report(LogEvent.EI_PIN_RESULT, eventData = eventData, context = ReportingContext.current())
            if (result.minor != EidResultDto.EidResultMinor.PROCESS_CANCELLED) {
                attemptData.resultMajor = result.resultMajor
                attemptData.resultMinor = result.resultMinor
                submitAttemptData()
            }
            eventDispatcher.dispatch(nextState)
        }
        is EnterPinEvent -> {
            enterPinEvent = state
            attemptData.apply {
                // Turns the card's remaining retry counter into used attempts: 0 gives 3, 1 gives
                // 2, 2 gives 1, and any other value gives 0.
                wrongPinAttempts = when (state.card.retryCounter) {
                    0 -> 3
                    1 -> 2
                    2 -> 1
                    else -> 0
                }
            }
            AndroidUtils.log("EnterPinEventReceived: $enterPinEvent")
            eventDispatcher.dispatch(state)
        }
        is ReadEvent -> {
            // A null card skips both checks and goes on to dispatch.
            state.card?.apply {
                if (deactivated) {
                    handleError(EidError.CARD_DEACTIVATED.exception())
                    return
                } else if (retryCounter == 0) {
                    handleError(EidError.PIN_STATUS_BLOCKED.exception())
                    return
                }
            }
            // Stored so that a later IdleEvent can tell whether a simulation restart applies.
            cardSimulated = state.simulated
            eventDispatcher.dispatch(state)
        }
        else -> eventDispatcher.dispatch(state)
    }
}
