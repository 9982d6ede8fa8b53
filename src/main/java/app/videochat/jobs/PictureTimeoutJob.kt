/*
 * After a five-second suspending delay, closes the camera of the manager's current session, if
 * any.
 */
package app.videochat.jobs

import de.belviria.ident.internal_video.VideoCameraManager
import kotlinx.coroutines.delay

class PictureTimeoutJob(private val manager: VideoCameraManager) {

    suspend fun run() {
        delay(5000)
        manager.cameraSession().cameraHolder?.closeCamera()
    }
}
