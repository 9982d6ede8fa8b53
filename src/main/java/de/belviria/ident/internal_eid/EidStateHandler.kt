/*
 * Turns EID events into the outcome of one suspended call. A bad-state event, an error result or
 * an error message ends that call with an exception, and any other event becomes its value. The
 * handler is invoked once per event and holds nothing but the continuation.
 */
package de.belviria.ident.internal_eid

import kotlinx.coroutines.CancellableContinuation
import logging.log
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

// Resumes the waiting continuation: error events as exceptions, other events as the result while still active.
class EidStateHandler(
    private val stateSink: CancellableContinuation<Any>
) : (EidEvent) -> Unit {

    override fun invoke(state: EidEvent) {
        // A continuation can be resumed only once, so events are ignored once it is no longer
        // active.
        if (!stateSink.isActive) return
        // Checks use is, so subclasses of the listed types match too; any other EidEvent, such as
        // EnterPinEvent or EidAuthEvent, is resumed as the value.
        when (state) {
            is BadStateEvent -> stateSink.resumeWithException(EidError.BAD_STATE.exception())
            is EidResultError -> {
                state.result.let {
                    // The whole result is logged before mapping, so the original code stays
                    // visible.
                    log("$it")
                    stateSink.resumeWithException(
                        when (it.code) {
                            // Example: CARD_REMOVED or PROCESS_CANCELLED becomes
                            // CARD_READ_CONNECTION_LOST; any code not listed here falls to
                            // RESULT_MINOR_ERROR.
                            EidResultDto.ResultCode.CARD_REMOVED,
                            EidResultDto.ResultCode.PROCESS_CANCELLED
                            -> EidError.CARD_READ_CONNECTION_LOST

                            EidResultDto.ResultCode.INTERNAL_ERROR,
                            EidResultDto.ResultCode.UNKNOWN_ERROR
                            -> EidError.INTERNAL_ERROR

                            EidResultDto.ResultCode.TRUSTED_CHANNEL_ESTABLISHMENT_FAILED
                            -> EidError.TRUSTED_CHANNEL_FAILURE

                            EidResultDto.ResultCode.PARAMETER_ERROR
                            -> EidError.PARAMETER_ERROR

                            EidResultDto.ResultCode.WRONG_API_ERROR
                            -> EidError.CARD_NOT_SUPPORTED

                            EidResultDto.ResultCode.VALIDITY_VERIFICATION_FAILED
                            -> EidError.CARD_EXPIRED

                            EidResultDto.ResultCode.NO_PERMISSION
                            -> EidError.AUTHENTICATION_ERROR

                            else
                            -> EidError.RESULT_MINOR_ERROR
                        }.exception()
                    )
                }
            }
            is EidErrorMessage -> stateSink.resumeWithException(state.error)
            else -> if (stateSink.isActive) stateSink.resume(state)
        }
    }

}
