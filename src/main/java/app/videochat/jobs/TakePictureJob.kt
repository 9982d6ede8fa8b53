/*
 * Captures a still picture from the active camera session and uploads it through the manager,
 * tagging it with the camera and image properties the session reports. run first posts an
 * ANIMATE_SCREENSHOT action to the UI controller's handler, then asks the session for a picture
 * unless skipCapture is set. On success the image is uploaded in a coroutine on scope. On failure
 * the next rendered frame is grabbed instead and uploaded with the error message added.
 */
package app.videochat.jobs

import de.belviria.ident.internal_video.VideoCameraManager
import de.belviria.ident.internal_video.VideoChatUiController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.webrtc.WebRTCCameraSession
import signaling.FrameCaptureListener
import signaling.ImageData
import util.AndroidUtils
import kotlin.coroutines.suspendCoroutine

class TakePictureJob(
    private val manager: VideoCameraManager,
    private val skipCapture: Boolean,
    private val scope: CoroutineScope
) {

    fun run() {
        try {
            val callback = object : WebRTCCameraSession.TakePictureCallback {

                // Both stay empty strings in the tags if the session doesn't report them before
                // the picture or failure callback.
                var cameraProperties = ""
                var imageProperties = ""

                override fun onCameraProperties(cameraProperties: String) {
                    this.cameraProperties = cameraProperties
                }

                override fun onImageProperties(imageProperties: String) {
                    this.imageProperties = imageProperties
                }

                override fun onPictureFailed(errorMsg: String) {
                    scope.launch {
                        val cameraSession = manager.cameraSession()
                        // fall back to grabbing the next rendered frame
                        val frame = suspendCoroutine<ImageData?> { continuation ->
                            cameraSession.renderer?.addFrameListener(
                                FrameCaptureListener(continuation, cameraSession),
                                1.0f
                            )
                        }
                        // A null frame from the fallback means nothing is uploaded and the failure
                        // goes no further.
                        if (frame != null) {
                            val tags = frame.tags
                            tags["ERROR_MSG"] = errorMsg
                            tags["CAMERA_PROPS"] = cameraProperties
                            tags["IMG_PROPS"] = imageProperties
                            manager.uploadPicture(frame)
                        }
                    }
                }

                override fun onPictureTaken(imageData: ImageData) {
                    AndroidUtils.log("picture taken: ${imageData.width}x${imageData.height} @ ${imageData.data.count()} bytes")
                    val tags = imageData.tags
                    tags["CAMERA_PROPS"] = cameraProperties
                    tags["IMG_PROPS"] = imageProperties

                    // Tags are written before the upload is launched, so the uploaded image
                    // carries them.
                    scope.launch { manager.uploadPicture(imageData) }
                }
            }

            // The animation is posted even when skipCapture is true, so the UI gives screenshot
            // feedback without a real capture.
            manager.uiController.handler.post(
                DispatchRunnable(
                    manager.uiController,
                    VideoChatUiController.UiAction.ANIMATE_SCREENSHOT,
                    0
                )
            )

            if (!skipCapture) {
                manager.cameraSession().cameraHolder?.session()?.takePicture(callback)
            }
        } catch (e: Throwable) {
            // Only errors thrown synchronously during setup land here; failures inside the
            // launched coroutines or later callbacks are not caught by this block.
            AndroidUtils.log("take picture failed: ${e.message}")
        }
    }
}
