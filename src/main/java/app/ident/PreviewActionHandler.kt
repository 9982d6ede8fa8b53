/*
 * Handles preview buttons: RETRY returns to the camera, and USE writes the captured bitmap as a
 * JPEG into the case directory. If writing or checking fails, USE rejects the step; in both cases
 * it then shows the overview.
 */
package app.ident

import android.graphics.Bitmap
import app.support.ErrorMessages
import app.util.caseDirectory
import app.util.checkFile
import app.util.updateStep
import de.belviria.ident.internal_core.camera.CapturedPreviewView
import de.belviria.ident.internal_core.rest.StatusDTO
import de.belviria.ident.internal_photo.PhotoIdentActivity
import de.belviria.ident.internal_photo.Screen
import java.io.File
import java.io.FileOutputStream

class PreviewActionHandler(val activity: PhotoIdentActivity, val state: PhotoIdentFragment) : Function1<CapturedPreviewView.BtnAction, Unit> {
    override fun invoke(action: CapturedPreviewView.BtnAction) {
        when(action) {
            CapturedPreviewView.BtnAction.RETRY -> activity.showScreen(Screen.CAMERA)
            CapturedPreviewView.BtnAction.USE -> {
                val result = state.capturedResult
                if (result != null) {
                    // A null name gives the file name null.jpeg. With no captured result, USE does
                    // nothing and the screen stays as it is.
                    val savedFile = File(state.viewBinding.linearRoot.getContext().caseDirectory(state.currentCase().caseId), result.name.plus(".jpeg"))
                    var saved = false
                    try {
                        // use closes the stream even if compress throws; 85 is the quality on
                        // compress's 0 to 100 scale.
                        FileOutputStream(savedFile).use { result.bitmap.compress(Bitmap.CompressFormat.JPEG, 85, it) }
                        savedFile.checkFile()
                        saved = true
                    } catch (e: Exception) {
                        // Zurückweisung mit dem Fehler
                        result.name?.also {
                            // This runs only for a non-null name; the matching step, if findStep
                            // finds one, is marked rejected with the empty-file message.
                            state.viewBinding.linearRoot.getContext().updateStep(state.currentCase().caseId, it)
                            state.findStep(it)?.also { step ->
                                step.status = StatusDTO.REJECTED
                                step.errorText = ErrorMessages.getString("err_photo_empty_file")
                            }
                        }
                    } finally {
                        // The file is deleted when saving or checking it failed.
                        if (!saved) savedFile.delete()
                    }
                    // This is reached after a success and after a caught Exception; other
                    // Throwables skip it, though the finally block still deletes the file.
                    activity.showScreen(Screen.OVERVIEW)
                }
            }
            else -> {}
        }
    }
}
