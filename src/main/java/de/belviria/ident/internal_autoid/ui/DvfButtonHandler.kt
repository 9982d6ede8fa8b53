/*
 * Handles the DVF capture view buttons: START_DFV opens a fresh websocket session and runs the
 * next DVF round, and FLASHLIGHT toggles the camera torch. The capture path runs on the IO
 * dispatcher and shares state through the fragment. Its websocketManager field is replaced before
 * use, so later calls and the error path reach the new session. Any exception ends the attempt: it
 * is logged and reported to the activity as a technical incompleteness, and the status is set on
 * the main dispatcher.
 */
package de.belviria.ident.internal_autoid.ui

import androidx.lifecycle.lifecycleScope
import de.peldelia.postident.R
import de.belviria.ident.internal_autoid.JalmeNexActivity
import de.belviria.ident.internal_autoid.WebsocketManager
import de.belviria.ident.internal_core.reporting.EventStatus
import de.belviria.ident.internal_core.reporting.LogEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import reason.ReasonCode
import session.CaseSessionHolder
import util.logError

internal class DvfButtonHandler(private val activity: JalmeNexActivity, private val fragment: JalmeNexFragment) : (DvfView.BtnAction) -> Unit {
    override fun invoke(action: DvfView.BtnAction) {
        when (action) {
            DvfView.BtnAction.START_DFV -> fragment.lifecycleScope.launch(Dispatchers.IO) {
                try {
                    fragment.websocketManager?.log("DVF retry")
                    val data = fragment.jalmeNexData.value
                    // A new manager is built for each attempt from the fragment's current ids. It
                    // is stored on the fragment before start, so the failure branch reads this
                    // session's frame count.
                    val websocketManager = WebsocketManager(caseId = data.caseId, attemptId = data.attemptId, autoId = data.jalmeNexId, config = fragment.socketConfig)
                    fragment.websocketManager = websocketManager
                    websocketManager.start(activity, fragment.camera, activity.referenceImage)
                    val dvfNextRunResponseDTO = fragment.restClient.dvfNextRun(data.caseId, data.attemptId)
                    fragment.websocketManager?.handleDvf(dvfNextRunResponseDTO, activity.jalmeNexDocument)
                    fragment.utils.logEvent(LogEvent.JALMENEX_DVF_CAPTURE, numberOfCalls = activity.retryCount, session = CaseSessionHolder.current.session(), status = EventStatus.SUCCESS)
                } catch (e: Exception) {
                    logError("dvf error: ${e.message}")
                    // Turn the torch off so it does not stay lit after a failed capture.
                    if (fragment.camera.isTorchOn()) {
                        fragment.camera.toggleTorch()
                    }
                    // This is null, and is logged as the text "null", if the exception came before
                    // the new manager was stored and no earlier one existed.
                    val requestsMade = fragment.websocketManager?.frameCount
                    fragment.utils.logEvent(LogEvent.JALMENEX_DVF_TIMEOUT, details = mapOf("frames" to "$requestsMade"), isWarning = true, status = EventStatus.ERROR)
                    activity.reportStatus(ReasonCode.INCOMPLETE_OTHER_TECHNICAL_REASON, activity.errorMessage(30))
                    fragment.lifecycleScope.launch(Dispatchers.Main) {
                        activity.setStatus(ReasonCode.INCOMPLETE_OTHER_TECHNICAL_REASON)
                        fragment.websocketManager?.log("DVF INCOMPLETE_OTHER_TECHNICAL_REASON")
                    }
                }
            }

            DvfView.BtnAction.FLASHLIGHT -> {
                fragment.camera.toggleTorch()
                fragment.viewBinding.cameraBinding.closeButton.setImageResource(if (fragment.camera.isTorchOn()) R.drawable.pi_ic_flashlight_on else R.drawable.pi_ic_flashlight_off)
            }

            else -> Unit
        }
    }
}
