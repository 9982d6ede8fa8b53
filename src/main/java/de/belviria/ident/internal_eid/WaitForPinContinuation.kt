/*
 * Continuation that drives EidManager.waitForPin. Each resumption stores the result, flags the
 * label, and calls waitForPin again with itself, so that call can read these fields. The
 * suppression permits the internal ContinuationImpl and Ref types.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.belviria.ident.internal_eid

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.Ref

class WaitForPinContinuation(
    private val owner: EidManager,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {

    var manager: EidManager? = null
    var scanContext: ScanScreen? = null
    var transportPin: String? = null
    var pinRef: Ref.ObjectRef<*>? = null
    var pinResult: Any? = null
    var label = 0

    @Throws(EidException::class)
    override fun invokeSuspend(result: kotlin.Result<Any?>): Any? {
        pinResult = result
        // Sign bit marks the call as a resumption of the suspended waitForPin.
        label = label or Integer.MIN_VALUE
        // Whatever waitForPin returns, whether a suspension marker or a value, is returned as is.
        return EidManager.waitForPin(owner, null, null, this)
    }
}
