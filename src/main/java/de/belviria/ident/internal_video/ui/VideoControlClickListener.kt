/*
 * Carries out one of three camera actions, chosen by kind, each using state held by the
 * controller: its logger, the camera session from videoManager's call state, the view binding and
 * the isCameraMuted flag. Every action logs its event first. Camera calls are skipped when the
 * call state has no camera session.
 */
package de.belviria.ident.internal_video.ui

import android.view.View
import androidx.core.content.ContextCompat
import de.peldelia.postident.R
import de.belviria.ident.internal_core.reporting.LogEvent
import signaling.SwitchCameraCallback

/**
 * Click listener for the camera controls of the video screen: switches the camera,
 * mutes or unmutes the camera, or toggles the flashlight.
 */
class VideoControlClickListener(
    val controller: VideoScreenController,
    val kind: Int,
) : View.OnClickListener {

    companion object {
        private const val SWITCH_CAMERA = 0
        private const val MUTE_CAMERA = 1
    }

    override fun onClick(view: View) {
        when (kind) {
            // If the session is null, the switch event is still logged but nothing switches.
            SWITCH_CAMERA -> {
                controller.logger.logEvent(LogEvent.MR_CAMERA_SWITCH)
                controller.videoManager.callState().cameraSession?.let {
                    it.capturer().switchCamera(SwitchCameraCallback(it))
                }
            }

            MUTE_CAMERA -> {
                // The flag is flipped before logging, so the event records the new mute state.
                controller.isCameraMuted = !controller.isCameraMuted
                val cameraIsMuted = controller.isCameraMuted.toString()
                controller.logger.logEvent(
                    LogEvent.MR_CAMERA_MUTE,
                    eventContext = mapOf("cameraIsMuted" to cameraIsMuted),
                )
                val videoManager = controller.videoManager
                val binding = controller.binding
                val cameraSession = videoManager.callState().cameraSession
                // The branch follows the real capture state, not isCameraMuted. A null session
                // counts as not capturing.
                val isCapturing = cameraSession != null && cameraSession.capturer().isCapturing()
                // While capturing: show the camera-on icon, hide the switch button, paint the
                // container black, then stop capture.
                if (isCapturing) {
                    binding.videoMuteCam.setImageResource(R.drawable.pi_ic_camera_on)
                    binding.videoSwitchCam.visibility = View.GONE
                    binding.videoCameraContainer.setBackgroundColor(
                        ContextCompat.getColor(binding.rootView.context, R.color.pi_black)
                    )
                    videoManager.callState().cameraSession?.let {
                        it.capturer().stopCapture()
                    }
                } else {
                    // Capture restarts through the session rather than the capturer. The icon,
                    // switch button and transparent background are reset even when the session is
                    // null.
                    videoManager.callState().cameraSession?.startCapture()
                    binding.videoMuteCam.setImageResource(R.drawable.pi_ic_camera_off)
                    binding.videoSwitchCam.visibility = View.VISIBLE
                    binding.videoCameraContainer.setBackgroundColor(
                        ContextCompat.getColor(binding.rootView.context, R.color.pi_transparent)
                    )
                }
            }

            else -> {
                // Any kind other than 0 or 1 toggles the flashlight.
                controller.logger.logEvent(LogEvent.MR_FLASHLIGHT_TOGGLE)
                controller.videoManager.callState().cameraSession?.let {
                    it.capturer().toggleFlashlight()
                }
            }
        }
    }

}
