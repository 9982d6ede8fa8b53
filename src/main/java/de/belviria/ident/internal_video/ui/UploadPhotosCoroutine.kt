/*
 * Uploads the captured photos for the current attempt and logs the check, then opens the next
 * screen on success. On failure it logs a warning and hides loading through the given scope. An
 * OcrException is logged as a specific event and its error is shown, finishing the activity on
 * confirmation; any other error still opens the next screen.
 */
package de.belviria.ident.internal_video.ui

import de.belviria.ident.internal_core.reporting.EventStatus
import de.belviria.ident.internal_core.reporting.LogEvent
import de.belviria.ident.internal_core.reporting.LogLevel
import de.belviria.ident.internal_core.rest.OcrErrorDto
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import app.network.OcrException
import utils.hideLoading

internal suspend fun OCRFragment.uploadPhotos(scope: CoroutineScope) {
    try {
        viewModel.logEvent(LogEvent.CR_OCR_CHECK)
        val manager = videoManager
        val url = parameter.uploadUrl
        // A null attemptId throws here, which falls into the Throwable branch and ends in
        // openNextScreen.
        val attemptId = checkNotNull(manager.attemptId)
        // With attempt "a1", ".../{ATTEMPT_ID}/photos" becomes ".../a1/photos".
        manager.restApi.uploadOcrPhotos(url.replace("{ATTEMPT_ID}", attemptId), capturedPhotos)
        viewModel.logEvent(LogEvent.CR_OCR_SUCCESS)
        viewModel.logEvent(LogEvent.CR_OCR_CHECK_RESULT, level = LogLevel.INFO, status = EventStatus.SUCCESS)
        openNextScreen()
    } catch (cancellation: CancellationException) {
        // Rethrown so a cancelled coroutine neither logs an error nor navigates.
        throw cancellation
    } catch (throwable: Throwable) {
        viewModel.logEvent(LogEvent.CR_OCR_CHECK_RESULT, level = LogLevel.WARN, status = EventStatus.ERROR)
        scope.hideLoading()
        when (throwable) {
            // A rejected document shows the OCR error and closes the activity on confirmation
            is OcrException ->
                throwable.ocrError.run {
                    // GENERAL and UNKNOWN share one event; the chosen event is logged before the
                    // dialog appears.
                    when (code) {
                        OcrErrorDto.ErrorCode.GENERAL, OcrErrorDto.ErrorCode.UNKNOWN -> LogEvent.CR_OCR_GENERAL_ERROR
                        OcrErrorDto.ErrorCode.UNSUPPORTED -> LogEvent.CR_OCR_UNSUPPORTED
                        OcrErrorDto.ErrorCode.EXPIRED -> LogEvent.CR_OCR_EXPIRED
                    }
                }.also {
                    viewModel.logEvent(it, level = LogLevel.ERROR, status = EventStatus.ERROR)
                }.also {
                    uploadView.showOcrError(throwable.ocrError) {
                        requireActivity().finish()
                    }
                }
            else -> openNextScreen()
        }
    }
}
