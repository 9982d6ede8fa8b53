/*
 * Turns eID events into the outcome of a coroutine waiting for the PIN request. An EnterPinEvent
 * resumes it normally, while a bad state, an SDK result error or an error message resumes it with
 * an exception. Result errors are mapped from their minor code to an EidError. Read events and all
 * other events leave the continuation untouched, so the wait goes on.
 */
package de.belviria.ident.internal_eid

import de.belviria.ident.internal_eid.EidResultDto.ResultMinor
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import util.AndroidUtils

class ScanStateHandler(
    private val continuation: CancellableContinuation<EnterPinEvent>
) : (EidEvent) -> Unit {
    override fun invoke(state: EidEvent) {
        when (state) {
            is BadStateEvent -> continuation.resumeWithException(EidError.BAD_STATE.exception())
            is EidResultError -> {
                val result = state.result
                // The full result is written to the debug log before it is reduced to a single
                // error kind.
                AndroidUtils.logDebug(result.toString())
                val error =
                    when (result.resultMinor) {
                        ResultMinor.CARD_REMOVED, ResultMinor.PROCESS_CANCELLED -> EidError.CARD_READ_CONNECTION_LOST
                        ResultMinor.INTERNAL_ERROR, ResultMinor.UNKNOWN_ERROR -> EidError.INTERNAL_ERROR
                        ResultMinor.TRUSTED_CHANNEL_ESTABLISHMENT_FAILED -> EidError.TRUSTED_CHANNEL_FAILURE
                        ResultMinor.PARAMETER_ERROR -> EidError.PARAMETER_ERROR
                        ResultMinor.WRONG_API_ERROR -> EidError.CARD_NOT_SUPPORTED
                        ResultMinor.VALIDITY_VERIFICATION_FAILED -> EidError.CARD_EXPIRED
                        ResultMinor.NO_PERMISSION -> EidError.AUTHENTICATION_ERROR
                        else -> EidError.RESULT_MINOR_ERROR
                    }
                continuation.resumeWithException(error.exception())
            }
            is EidErrorMessage -> {
                continuation.resumeWithException(state.error)
            }
            is EnterPinEvent -> {
                // A PIN request that arrives after the wait has already finished or been cancelled
                // is ignored.
                if (continuation.isActive) {
                    continuation.resume(state)
                }
            }
            is ReadEvent -> {
                // keeps waiting for the next state
                continuation.isActive
            }
            else -> Unit
        }
    }
}
