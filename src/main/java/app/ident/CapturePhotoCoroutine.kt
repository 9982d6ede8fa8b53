/*
 * Shows the preview screen in its loading state and takes a photo to the camera view's file path.
 * It then displays the bitmap and keeps the result in the fragment for the preview's USE action.
 */
package app.ident

import de.belviria.ident.internal_photo.PhotoIdentActivity
import de.belviria.ident.internal_photo.Screen
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

/**
 * Coroutine zum Aufnehmen und Anzeigen eines Fotos
 */

class CapturePhotoCoroutine(private val scope: CoroutineScope, private val activity: PhotoIdentActivity, private val state: PhotoIdentFragment) {
    public suspend fun run() {
        this.activity.showScreen(Screen.PREVIEW)
        this.state.previewView.setLoading(true)
        try {
            val result = this.state.camera.takePhoto(this.state.cameraView.filePath)
            this.state.previewView.showPreview(result.bitmap)
            this.state.capturedResult = result
        } catch (t: Throwable) {
            // If the scope was cancelled, this rethrows, so a cancelled capture doesn't switch
            // back to the camera screen.
            scope.ensureActive()
            this.activity.showScreen(Screen.CAMERA)
        }
    }
}
