/*
 * Turns camera button actions into a photo capture flow, reacting only to TAKE and ignoring every
 * other action. A TAKE switches to the image review screen, captures a picture, shows it with a
 * description, and stores the result on the fragment. A second coroutine then makes sure the
 * fragment holds a user doc scan before logging the image-creation event. The fragment carries the
 * shared state (cameraResult, recordings, userDocScans), and the event log reads userDocScans, so
 * it must already be set.
 */
package de.belviria.ident.internal_autoid.ui

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.errors.ErrorReason
import app.network.HttpErrorException
import app.session.CaseSessionHolder
import app.util.log
import de.belviria.ident.internal_autoid.JalmeNexActivity
import de.belviria.ident.internal_core.reporting.LogEvent
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/** Handles [CameraView.BtnAction]s for [JalmeNexFragment]. */
internal class CameraActionHandler(private val activity: JalmeNexActivity,
                                   private val fragment: JalmeNexFragment) : (CameraView.BtnAction) -> Unit {

    /** Receives the fired [CameraView.BtnAction]s. */
    override fun invoke(action: CameraView.BtnAction) {
        when (action) {
            CameraView.BtnAction.TAKE ->
                fragment.lifecycleScope.launch {
                    activity.showScreen(JalmeNexActivity.Screen.IMAGE_REVIEW)

                    val imageReviewView = fragment.imageReviewView
                    imageReviewView.setLoading(true)

                    runCatching {
                        val camera = fragment.camera
                        val useCameraMock = false
                        log("useCameraMock: $useCameraMock debugVersion: false")
                        val cameraResult = camera.capture(simulatedImageId = null)
                        // Stored so other fragment code can use the latest capture.
                        fragment.cameraResult = cameraResult

                        val bitmap = cameraResult.bitmap

                        with(imageReviewView.binding) {
                            this.imageView.setImageBitmap(bitmap)
                            this.descriptionReview.visibility = View.VISIBLE
                        }
                        imageReviewView.setLoading(false)

                        // Launched separately in lifecycleScope, so a failure here cannot reach
                        // the onFailure below.
                        fragment.lifecycleScope.launch {
                            // If the API call fails, an error is shown.
                            val fallbackErrorReason = ErrorReason.INCOMPLETE_OTHER_TECHNICAL_REASON

                            try {
                                // An empty recordings list marks the first capture; later captures
                                // reuse the userDocScans fetched then.
                                if (fragment.recordings.isEmpty()) {
                                    // user doc scan only needed once...
                                    fragment.userDocScans = activity.fetchUserDocScan()
                                }
                                fragment.androidUtils.logEvent(
                                    LogEvent.JALMENEX_DOCCHECK_CREATE_IMAGE,
                                    activity.stepIndex,
                                    mapOf(
                                        "userDocScanId" to fragment.userDocScans.id.toString(),
                                        "type" to fragment.documentType().name.lowercase()
                                    ),
                                    caseId = CaseSessionHolder.currentCaseId()
                                )
                            } catch (e: HttpErrorException) {
                                // HTTP failures first show a detail with the mapped status code,
                                // then the general error.
                                activity.showErrorDetail(
                                    fallbackErrorReason,
                                    activity.mapErrorCode(e.code)
                                )
                                activity.showError(fallbackErrorReason)
                            } catch (e: Exception) {
                                activity.showError(fallbackErrorReason)
                            }
                        }
                    }.onFailure {
                        activity.showError(ErrorReason.RECORDINGS_NOT_COMPLETE)

                        // Ends the outer TAKE coroutine after reporting the capture failure.
                        this.cancel()
                    }
                }

            else -> Unit
        }
    }
}
