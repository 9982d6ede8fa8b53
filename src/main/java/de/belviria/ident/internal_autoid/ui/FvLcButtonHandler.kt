/*
 * Handles the FVLC capture view, whose only acted-on button, START_FVLC, is also fired by the
 * countdown timer. On IO it replaces the fragment's websocket session with a fresh one and starts
 * it with the camera and reference image. It then asks the REST client for the next FVLC run and
 * passes the response to the session. Success is logged with the retry count. Any exception logs a
 * timeout with the frame count, reports a technical incompleteness and sets the status on the main
 * dispatcher.
 */
package de.belviria.ident.internal_autoid.ui

import androidx.lifecycle.lifecycleScope
import de.belviria.ident.internal_autoid.JalmeNexActivity
import de.belviria.ident.internal_autoid.WebsocketManager
import de.belviria.ident.internal_core.reporting.EventStatus
import de.belviria.ident.internal_core.reporting.LogEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import reason.ReasonCode
import session.CaseSessionHolder
import util.logError

internal class FvLcButtonHandler(private val activity: JalmeNexActivity, private val fragment: JalmeNexFragment) : (FvLcView.BtnAction) -> Unit {
    override fun invoke(action: FvLcView.BtnAction) {
        when (action) {
            FvLcView.BtnAction.START_FVLC -> fragment.lifecycleScope.launch(Dispatchers.IO) {
                try {
                    fragment.websocketManager?.log("FVLC retry")
                    val data = fragment.jalmeNexData.value
                    val websocketManager = WebsocketManager(caseId = data.caseId, attemptId = data.attemptId, autoId = data.jalmeNexId, config = fragment.socketConfig)
                    // Stored before start so the catch block reads the frame count of this session
                    // and not the previous one.
                    fragment.websocketManager = websocketManager
                    websocketManager.start(activity, fragment.camera, activity.referenceImage)
                    val fvlcNextRunResponseDTO = fragment.restClient.fvlcNextRun(data.caseId, data.attemptId)
                    fragment.websocketManager?.handleFvlc(fvlcNextRunResponseDTO)
                    fragment.utils.logEvent(LogEvent.JALMENEX_FVLC_CAPTURE, numberOfCalls = activity.retryCount, session = CaseSessionHolder.current.session(), status = EventStatus.SUCCESS)
                } catch (e: Exception) {
                    logError("fvlc error: ${e.message}")
                    // This is null if the failure happened before any manager was stored; it then
                    // appears as "null" in the details.
                    val requestsMade = fragment.websocketManager?.frameCount
                    fragment.utils.logEvent(LogEvent.JALMENEX_FVLC_TIMEOUT, details = mapOf("frames" to "$requestsMade"), isWarning = true, status = EventStatus.ERROR)
                    activity.reportStatus(ReasonCode.INCOMPLETE_OTHER_TECHNICAL_REASON, activity.errorMessage(30))
                    fragment.lifecycleScope.launch(Dispatchers.Main) {
                        activity.setStatus(ReasonCode.INCOMPLETE_OTHER_TECHNICAL_REASON)
                        fragment.websocketManager?.log("FVLC INCOMPLETE_OTHER_TECHNICAL_REASON")
                    }
                }
            }


            else -> Unit
        }
    }
}
