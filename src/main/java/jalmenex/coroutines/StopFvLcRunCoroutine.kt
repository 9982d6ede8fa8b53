/*
 * Logs a successful FVLC event for the websocket manager's attempt, then starts the machine-phase
 * finish for its case and attempt. That finish runs in its own coroutine on the activity's
 * lifecycle scope, so this function returns without awaiting it.
 */
package jalmenex.coroutines

import androidx.lifecycle.lifecycleScope
import de.belviria.ident.internal_autoid.WebsocketManager
import de.belviria.ident.internal_core.reporting.EventStatus
import de.belviria.ident.internal_core.reporting.LogEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

suspend fun stopFvLcRunCoroutine(
    websocketManager: WebsocketManager,
) {
    val activity = websocketManager.act
    websocketManager.reporter.logEvent(
        LogEvent.JALMENEX_FVLC_SUCCESS,
        activity.sessionNumber,
        null,
        true,
        attempt = websocketManager.attemptId,
        status = EventStatus.SUCCESS
    )
    withContext(Dispatchers.IO) {
        // The launch uses the lifecycle scope's own context, not the surrounding IO context.
        websocketManager.act.lifecycleScope.launch {
            mpFinishCoroutine(
                activity = websocketManager.act,
                caseId = websocketManager.caseId,
                attemptId = websocketManager.attemptId
            )
        }
    }
}
