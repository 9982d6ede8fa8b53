/*
 * Shows the loading screen, switching to the main dispatcher for the UI change.
 */
package de.belviria.ident.internal_autoid

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun StopFvLcCoroutine(self: WebsocketManager) {
    withContext(Dispatchers.Main) {
        self.act.showScreen(JalmeNexActivity.Screen.LOADING)
    }
}
