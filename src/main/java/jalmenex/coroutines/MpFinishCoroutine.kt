/*
 * Asks the backend to finish the machine phase of one case attempt and acts on the HTTP status. A
 * 200 logs a success event and finishes the case. A 202 waits a second and launches another call
 * on the activity's lifecycle scope, counting calls in the activity's mpFinishRetries against
 * maxMpFinishRetries. Once that limit is reached, it marks the case incomplete and finishes it.
 * Other statuses only reach the log lines. Any failure other than cancellation marks the attempt
 * incomplete and shows the incomplete result.
 */
package jalmenex.coroutines

import androidx.lifecycle.lifecycleScope
import app.support.ErrorMessages
import de.belviria.ident.internal_autoid.JalmeNexActivity
import de.belviria.ident.internal_autoid.ui.AutoIdStatus
import de.belviria.ident.internal_core.reporting.EventStatus
import app.reporting.IncompleteReason
import de.belviria.ident.internal_core.reporting.LogEvent
import de.belviria.ident.internal_core.util.AndroidUtils
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

suspend fun mpFinishCoroutine(
    activity: JalmeNexActivity,
    caseId: String,
    attemptId: String
) {
    try {
        val response = activity.restClient.mpFinish(caseId, attemptId)
        AndroidUtils.log("mpFinish ${response.httpStatusCode}")
        when (response.httpStatusCode) {
            200 -> {
                activity.reporter.logEvent(
                    LogEvent.JALMENEX_MACHINE_PHASE_SUCCESS,
                    0,
                    null,
                    true,
                    attempt = attemptId,
                    status = EventStatus.SUCCESS
                )
                activity.finishCase(caseId)
            }
            202 -> {
                // Backend is not done yet: retry after a second until the retry limit is reached
                if (activity.mpFinishRetries < activity.maxMpFinishRetries) {
                    delay(1000L)
                    // The retry runs as its own coroutine, so this call returns without waiting
                    // for it, and the counter is raised only after the launch.
                    activity.lifecycleScope.launch {
                        mpFinishCoroutine(activity, caseId, attemptId)
                    }
                    activity.mpFinishRetries += 1
                    AndroidUtils.log("mpFinish retry #${activity.mpFinishRetries}")
                } else {
                    activity.incomplete(IncompleteReason.BACKEND_CANNOT_FINISH, null)
                    activity.finishCase(caseId)
                }
            }
        }
        AndroidUtils.log("finish jalmenex ${response.statusCode}")
    } catch (e: Throwable) {
        // Cancellation is rethrown so the coroutine can stop, rather than being reported as a
        // backend failure.
        if (e is CancellationException) throw e
        e.printStackTrace()
        activity.incomplete(IncompleteReason.BACKEND_CANNOT_FINISH, null)
        activity.showResult(AutoIdStatus.RESULT_INCOMPLETE, ErrorMessages.getString("doc_check_dataNotRead"))
        activity.showIncompleteReason(IncompleteReason.BACKEND_CANNOT_FINISH)
    }
}
