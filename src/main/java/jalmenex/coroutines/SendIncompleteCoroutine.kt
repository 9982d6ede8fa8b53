/*
 * Reports an incomplete attempt to the backend with up to three tries, one second apart. Only a
 * 204 counts as success; the incomplete is then logged on an IO coroutine of the activity's
 * lifecycle scope, and the loop stops.
 */
package jalmenex.coroutines

import androidx.lifecycle.lifecycleScope
import de.belviria.ident.internal_autoid.JalmeNexActivity
import app.reporting.IncompleteReason
import de.belviria.ident.internal_core.util.AndroidUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

suspend fun sendIncompleteCoroutine(activity: JalmeNexActivity, reason: IncompleteReason, internalNote: String?) {
    // Up to three attempts; a response other than 204 waits a second before the next one
    var counter = 0
    while (counter < 3) {
        counter++
        try {
            val response = activity.restClient.sendIncomplete(
                activity.caseId,
                activity.attemptId,
                reason,
                internalNote,
            )
            // After three non-204 responses the loop ends with no exception and no local log.
            if (response.httpStatusCode != 204) {
                delay(1000)
                continue
            }
            val incompleteNote = internalNote ?: "incomplete was send without internal note"
            activity.lifecycleScope.launch(Dispatchers.IO) {
                activity.logIncomplete(reason, incompleteNote)
            }
            break
        } catch (e: Exception) {
            AndroidUtils.log("error while sending incomplete - retry number $counter")
            // Only the third failure is rethrown: exceptions on tries one and two are logged and
            // retried, while one on try three reaches the caller.
            if (counter >= 3) throw e
            delay(1000)
        }
    }
}
