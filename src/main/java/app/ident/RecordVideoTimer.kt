/*
 * Records a roughly three-second video for the current ident step while a countdown runs on the
 * camera view, then stops recording and switches the activity to the overview screen. The clip
 * goes to the request's media directory under a name taken from cameraView.lastFile. The recording
 * listener gets two callbacks: one deletes that file, and the other marks the step for lastFile as
 * rejected and dispatches on the main thread.
 */
package app.ident

import android.os.Handler
import android.os.Looper
import androidx.camera.core.VideoCapture
import app.support.ErrorMessages
import app.util.AndroidUtils
import de.belviria.ident.internal_core.camera.DispatchRunnable
import de.belviria.ident.internal_core.camera.VideoRecordListener
import de.belviria.ident.internal_core.rest.StatusDTO
import de.belviria.ident.internal_photo.PhotoIdentActivity
import de.belviria.ident.internal_photo.Screen
import kotlinx.coroutines.delay
import java.io.File

internal class RecordVideoTimer(
    private val activity: PhotoIdentActivity,
    private val fragment: PhotoIdentFragment
) {
    suspend fun run() {
        var t = 3
        fragment.cameraView.prepare(true, true)
        fragment.cameraView.lastFile?.apply {
            AndroidUtils.logSuccess(fragment.viewBinding.root.context, fragment.request.label, this)
        }
        val dir = AndroidUtils.getMediaDirectory(fragment.viewBinding.root.context, fragment.request.label)
        // If lastFile is null, the string template yields the name "null.mp4".
        val file = File(dir, "${fragment.cameraView.lastFile}.mp4")

        fragment.camera.setVideoMode(true)
        val outputOptions = VideoCapture.OutputFileOptions.Builder(file).build()
        fragment.camera.videoCapture.startRecording(
            outputOptions,
            fragment.camera.executor,
            VideoRecordListener(file,
                {
                    AndroidUtils.deleteFile(file)
                },
                {
                    fragment.cameraView.lastFile?.apply {
                        AndroidUtils.logSuccess(fragment.viewBinding.root.context, fragment.request.label, this)
                        fragment.findStep(this)?.apply {
                            status = StatusDTO.REJECTED
                            subtitle = ErrorMessages.getMessage("err_photo_empty_file")
                            // This is posted to the main looper because the listener is handed
                            // camera.executor, so the dispatch reaches the fragment on the UI
                            // thread.
                            Handler(Looper.getMainLooper()).post(
                                DispatchRunnable(fragment, 2)
                            )
                        }
                    }
                }
            )
        )
        // Show the remaining seconds as a countdown, then stop the recording
        while (t >= 0) {
            // With t starting at 3, the label reads 0:03, 0:02, 0:01 and 0:00, and no delay
            // follows 0:00, so recording lasts about three seconds before stopRecording.
            fragment.cameraView.binding.timer.text = "0:0$t"
            t--
            if (t >= 0) {
                delay(1000)
            }
        }
        fragment.camera.videoCapture.stopRecording()
        activity.showScreen(Screen.OVERVIEW)
    }
}
