/*
 * Runs the document upload step by showing the loading screen, uploading the collected scans,
 * storing the checked document and logging image sizes. It then navigates to the DVF screen when
 * the response is complete, or otherwise shows a failure screen.
 */
package de.belviria.ident.internal_autoid.ui

import androidx.lifecycle.lifecycleScope
import de.belviria.ident.internal_autoid.JalmeNexActivity
import failure.FailureReason
import kotlinx.coroutines.launch
import app.network.HttpErrorException

/** Suspend lambda of `uploadPhotos`: uploads the collected doc scans, checks the result and moves
 * to the next step. */
internal class UploadPhotosSuspendLambda(
    private val fragment: JalmeNexFragment
) {

    suspend operator fun invoke() {
        val failureDetail = FailureReason.INCOMPLETE_OTHER_TECHNICAL_REASON
        try {
            fragment.act.showScreen(JalmeNexActivity.Screen.LOADING)
            val imageInfos = fragment.imageInfos
            val response = fragment.act.uploadDocScans(imageInfos, fragment.userDocScans)
            fragment.act.checkedDocument = response.resultData.document
            // Only the first image info for each side is used, and a side with no image info gives
            // null.
            val front = imageInfos.firstOrNull { it.side == "FRONT" }
            val back = imageInfos.firstOrNull { it.side == "BACK" }
            // Logging runs in its own coroutine, so navigation below does not wait for it.
            fragment.lifecycleScope.launch {
                UploadLogSuspendLambda(fragment, front, back)()
            }
            if (response.isComplete) {
                fragment.act.navigateToScreen(JalmeNexActivity.Screen.DVF)
            } else {
                fragment.act.showFailure(FailureReason.DOCUMENT_NOT_RECOGNIZED)
            }
        } catch (e: HttpErrorException) {
            fragment.act.setErrorDetail(failureDetail, fragment.act.errorDetail(e.code))
            fragment.act.showFailure(failureDetail)
        } catch (e: Exception) {
            fragment.act.setErrorDetail(failureDetail, null)
            fragment.act.showFailure(failureDetail)
        }
    }
}
