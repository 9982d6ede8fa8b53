/*
 * Binds upload progress to a guided layout. The constructor shows the primary view, routes the
 * secondary view's clicks to the callback, and sets a zero-progress title. Each updateProgress
 * call then rewrites the title and the progress bar.
 */
package app.ident

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import java.text.DecimalFormat

import app.support.CallbackClickListener
import app.support.ErrorMessages
import ui.binding.GuidedLayoutBinding

class UploadProgressBinder(
    val binding: GuidedLayoutBinding,
    callback: UploadEventCallback
) {
    init {
        (binding.primaryView as ProgressBar).visibility = View.VISIBLE
        binding.secondaryView.setOnClickListener(CallbackClickListener(callback, 1))
        (binding.titleText as TextView).text = ErrorMessages.formatMessage(
            "photo_upload_progress",
            "0.0", "0.0", 0
        )
    }
    /**
     * totalMb must not be null, or the !! throws. For example, 1572864 bytes is 1.5 MB, so against
     * 3.0 MB the title gets "1.5", "3.0" and 50, and the bar is set to 50. Both the percentage and
     * the shown uploaded amount are capped at 100 and totalMb.
     */
    fun updateProgress(totalMb: Double?, bytesUploaded: Long) {
        val textView =
            binding.titleText as TextView
        val errorMessages = ErrorMessages
        val width = arrayOfNulls<Any>(3)
        val mbUploaded = bytesUploaded.toDouble() / 1024.0 / 1024.0
        width[0] = if (mbUploaded <= totalMb!!) {
            DecimalFormat("0.0").format(mbUploaded)
        } else {
            DecimalFormat("0.0").format(totalMb)
        }
        width[1] = DecimalFormat("0.0").format(totalMb)
        val percentage: Int = (mbUploaded / totalMb * 100.0).toInt()
        width[2] = if (percentage > 100) 100 else percentage
        textView.text = errorMessages.formatMessage(
            "photo_upload_progress",
            *width
        )
        val progress: Int = (mbUploaded / totalMb * 100.0).toInt()
        (binding.guideView as ProgressBar).progress = if (progress <= 100) {
            progress
        } else {
            100
        }
    }
}
