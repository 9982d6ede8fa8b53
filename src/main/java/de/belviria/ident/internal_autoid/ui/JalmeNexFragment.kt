package de.belviria.ident.internal_autoid.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import de.belviria.ident.internal_autoid.JalmeNexActivity
import de.belviria.ident.internal_core.camera.CameraController
import errors.ErrorCode
import kotlin.jvm.internal.FunctionAdapter

internal abstract class JalmeNexFragment : Fragment() {

    /**
     * Both lateinit fields must be set before wsFailureSuspendLambda runs, or reading them throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var act: JalmeNexActivity

    internal lateinit var camera: CameraController

    /**
     * Observer that forwards every change to [function]; two wrappers are equal when they wrap
     * equal functions.
     */
    class ObserverFunctionWrapper(val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
        override fun onChanged(o: Any?) {
            function.invoke(o)
        }

        override fun getFunctionDelegate(): (Any?) -> Unit {
            return function
        }

        override fun equals(obj: Any?): Boolean {
            // Any Observer that also implements FunctionAdapter with an equal delegate counts as
            // equal, so a fresh wrapper around the same function matches one already registered.
            return obj is Observer<*> && obj is FunctionAdapter && function == obj.getFunctionDelegate()
        }

        /**
         * Hashes only function, which keeps it consistent with equals.
         */
        override fun hashCode(): Int {
            return function.hashCode()
        }
    }


    /**
     * Handles a lost websocket connection: cancels the ident once the retry limit is reached and
     * stops the camera if it is still running.
     */
    private suspend fun wsFailureSuspendLambda() {
        // With maxWsRetries 3, the ident is cancelled once wsRetryCount reaches 3.
        if (act.wsRetryCount >= act.maxWsRetries) {
            act.cancelIdent(
                ErrorCode.WS_CONNECTION_PROBLEM,
                act.currentStep.name + ": ws connection lost, abort after " + act.maxWsRetries + " retries"
            )
        }
        // Runs whether or not the ident was cancelled above.
        if (camera.isRunning()) {
            camera.stop()
        }
    }
}
