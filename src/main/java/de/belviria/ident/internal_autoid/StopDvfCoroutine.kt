/*
 * Logs an immediate DVF success event with the flashlight state, current step and session id. It
 * then switches to the main dispatcher to set the FVLC screen.
 */
package de.belviria.ident.internal_autoid

import de.belviria.ident.internal_core.reporting.LogEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun StopDvfCoroutine(self: WebsocketManager,
                             flashLightOn: Boolean) {
    self.eventLogger.logEvent(
        logEvent = LogEvent.JALMENEX_DVF_SUCCESS,
        params = mapOf(
            Pair("flashLightOn",flashLightOn.toString())
        ),
        stepIndex = self.act.currentStep,
        immediate = true,
        sessionId = self.sessionId
    )

    withContext(Dispatchers.Main) {
        self.act.setScreen(JalmeNexActivity.Screen.FVLC)
    }
}
