/*
 * Listener that completes a waiting coroutine with the next workflow event. Bad-state events,
 * result errors and error messages resume it with an exception, and any other event resumes it
 * normally. Result errors are mapped by their minor code to an EidError, with unlisted minors
 * becoming RESULT_MINOR_ERROR. restartProcessCoroutine registers one with the event dispatcher
 * while a cancel command is pending.
 */
package de.belviria.ident.internal_eid

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import util.AndroidUtils

internal class StateContinuationResumer(private val cont: CancellableContinuation<EidEvent>) :
    (EidEvent) -> Unit {

    override fun invoke(state: EidEvent) {
        when (state) {
            is BadStateEvent -> cont.resumeWithException(EidError.BAD_STATE.exception())
            is EidResultError -> {
                AndroidUtils.log("${state.result}")
                val error = when (state.result.minor) {
                    // Removing the card and a cancelled process both count as a lost card
                    // connection.
                    EidResultDto.EidResultMinor.CARD_REMOVED, EidResultDto.EidResultMinor.PROCESS_CANCELLED -> EidError.CARD_READ_CONNECTION_LOST
                    EidResultDto.EidResultMinor.INTERNAL_ERROR, EidResultDto.EidResultMinor.UNKNOWN_ERROR -> EidError.INTERNAL_ERROR
                    EidResultDto.EidResultMinor.TRUSTED_CHANNEL_ESTABLISHMENT_FAILED -> EidError.TRUSTED_CHANNEL_FAILURE
                    EidResultDto.EidResultMinor.PARAMETER_ERROR -> EidError.PARAMETER_ERROR
                    EidResultDto.EidResultMinor.WRONG_API_ERROR -> EidError.CARD_NOT_SUPPORTED
                    EidResultDto.EidResultMinor.VALIDITY_VERIFICATION_FAILED -> EidError.CARD_EXPIRED
                    EidResultDto.EidResultMinor.NO_PERMISSION -> EidError.AUTHENTICATION_ERROR
                    else -> EidError.RESULT_MINOR_ERROR
                }
                cont.resumeWithException(error.exception())
            }
            is EidErrorMessage -> cont.resumeWithException(state.error)
            else -> if (cont.isActive) {
                cont.resume(state)
            }
        }
    }
}
