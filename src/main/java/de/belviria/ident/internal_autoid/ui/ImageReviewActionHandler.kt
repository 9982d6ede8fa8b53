/*
 * Handles the buttons on the image review screen. RETRY re-shows the current capture screen. USE
 * records the last taken image in the fragment's upload queue. The queue size before the add
 * decides two things: whether the flow moves on to the back side, and which image becomes the
 * activity's documentImage. Once the queue holds two or more images, an upload is started in the
 * fragment's lifecycle scope. Because of this, the queue must only be cleared when a step
 * restarts, or the counting breaks.
 */
package de.belviria.ident.internal_autoid.ui

import androidx.lifecycle.lifecycleScope
import de.belviria.ident.internal_autoid.JalmeNexActivity
import de.belviria.ident.internal_core.rest.ImageUploadDto.ImageEntry
import kotlinx.coroutines.launch

internal class ImageReviewActionHandler(
    private val activity: JalmeNexActivity,
    private val fragment: JalmeNexFragment
) : (ImageReviewView.BtnAction) -> Unit {

    override fun invoke(action: ImageReviewView.BtnAction) {
        when (action) {
            ImageReviewView.BtnAction.RETRY -> activity.showScreen(activity.currentScreen)
            ImageReviewView.BtnAction.USE -> {
                val imageTaken = fragment.lastTakenImage
                val selectedDoc = activity.documentType
                val uploadQueue = fragment.imageQueue
                val imageBytes = imageTaken.bytes

                // The when is a statement, so any document type not listed only queues the image
                // and changes no screen.
                when (selectedDoc) {
                    DocumentType.ID_CARD, DocumentType.DRIVING_LICENSE,
                    DocumentType.PASSPORT -> {
                        // keep the first taken image and continue with the back side
                        if (uploadQueue.isEmpty()) {
                            activity.documentImage = imageBytes
                            activity.updateCurrentScreen(JalmeNexActivity.Screen.DOC_CHECK_BACK)
                        }
                    }
                    DocumentType.ID_CARD_ALTERNATIVE -> {
                        if(uploadQueue.isEmpty()) {
                            activity.updateCurrentScreen(JalmeNexActivity.Screen.DOC_CHECK_BACK)
                        }
                        else if(uploadQueue.size == 1) {
                            activity.documentImage = imageBytes
                        }
                    }
                }
                // add image to the upload queue
                uploadQueue.add(
                    ImageEntry(
                        category = fragment.currentImageType().name,
                        width = imageTaken.bitmap.width,
                        height = imageTaken.bitmap.height,
                        data = imageBytes
                    )
                )
                // updateCurrentScreen above only changes which screen comes next. This call is
                // what shows the description before that screen.
                activity.showScreen(JalmeNexActivity.Screen.STEP_DESCRIPTION)
                if (uploadQueue.size >= 2) {
                    // lifecycleScope cancels the upload coroutine if the fragment's lifecycle is
                    // destroyed.
                    fragment.lifecycleScope.launch {
                        ImageUploadCoroutine(fragment)()
                    }
                }
            }
        }
    }
}
