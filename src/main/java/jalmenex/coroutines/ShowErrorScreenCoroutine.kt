/*
 * Switches to the main dispatcher to show the websocket connection-problem reason on the manager's
 * activity, because UI calls need the main thread.
 */
package jalmenex.coroutines

import de.belviria.ident.internal_autoid.WebsocketManager
import app.reporting.IncompleteReason
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun showErrorScreenCoroutine(websocketManager: WebsocketManager) {
    withContext(Dispatchers.Main) {
    websocketManager.act.showIncompleteReason(IncompleteReason.WS_CONNECTION_PROBLEM)
    }
}
