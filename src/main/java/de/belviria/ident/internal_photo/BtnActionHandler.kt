/*
 * Turns button taps on the upload status view into steps of the photo ident flow, and because it
 * implements the function type it can be passed straight in as the view's button callback.
 * Closing, going back, returning to method selection and retrying the upload each map to one
 * branch.
 */
package de.belviria.ident.internal_photo

import android.view.View
import androidx.lifecycle.lifecycleScope
import de.belviria.ident.internal_core.feedback.FeedbackFragment
import kotlinx.coroutines.launch
import photo.PhotoIdentFragment

internal class BtnActionHandler(
    private val activity: PhotoIdentActivity,
    private val fragment: PhotoIdentFragment
) : (UploadStatusView.BtnAction) -> Unit {

    override operator fun invoke(action: UploadStatusView.BtnAction) {
        when (action) {
            UploadStatusView.BtnAction.CLOSE ->  {
                val feedback = activity.getCaseResponse().modules.customerFeedback
                // Feedback is shown only when the case carries a customer feedback module and the
                // activity has feedback enabled; otherwise the flow ends.
                if (feedback != null && activity.feedbackEnabled) {
                    activity.showFragment(FeedbackFragment.newInstance(feedback, null))
                } else {
                    activity.finishFlow()
                }
            }
            UploadStatusView.BtnAction.BACK -> {
                activity.showScreen(Screen.OVERVIEW)
            }
            UploadStatusView.BtnAction.TO_METHOD_SELECTION -> {
                fragment.requireActivity().onBackPressed()
            }
            UploadStatusView.BtnAction.REFRESH -> {
                // The progress bar is shown and the refresh button hidden before the retry starts,
                // inside the fragment's lifecycle scope, so the work is cancelled once the
                // fragment is destroyed.
                fragment.lifecycleScope.launch {
                    fragment.viewBinding.uploadStatus.statusProgressBar.visibility =
                        View.VISIBLE
                    fragment.viewBinding.uploadStatus.refreshButton.visibility =
                        View.GONE
                    activity.retryUpload()
                }
            }
        }
    }
}
