/*
 * Connects the case's video session over REST. It closes the local camera unless it is already
 * capturing, logs the connect event, calls connect with a low video orientation, and then sends a
 * message declaring screenshot support. Any failure in these steps stops the video via
 * stopVideo(false).
 */
package app.videochat.jobs

import de.belviria.ident.internal_core.reporting.LogEvent
import de.belviria.ident.internal_video.VideoCameraManager
import de.belviria.ident.internal_video.rest.ConnectDataDTO
import de.belviria.ident.internal_video.rest.MessageDataDTO

class WebRtcConnectJob(private val manager: VideoCameraManager) {

    suspend fun run() {
        try {
            // A null holder or session counts as not capturing, so closeCamera is attempted.
            if (manager.cameraSession().cameraHolder?.session()?.isCapturing() != true) {
                manager.cameraSession().cameraHolder?.closeCamera()
            }

            manager.analyticsLogger.logEvent(LogEvent.VC_WEBRTC_CONNECT)

            manager.restService.connect(
                caseId = manager.session.sessionId,
                token = manager.session.token,
                body = ConnectDataDTO(videoOrientation = "low")
            )

            // This runs only after connect returns without throwing.
            manager.restService.sendMessage(
                caseId = manager.session.sessionId,
                token = manager.session.token,
                message = MessageDataDTO(data = "{\"pi_canTakeScreenshots\":true}")
            )
        } catch (e: Throwable) {
            manager.stopVideo(false)
        }
    }
}
