/*
 * Creates a new attempt for the activity's case and stores its attempt id in CaseSessionHolder. It
 * also stores the attempt, attempt id and autoId on the activity, then shows a JalmeNexFragment
 * built from the case, attempt and autoId. A 409 from attempt creation starts
 * HandleReentryCoroutine on the lifecycle scope. Any other failure shows a generic technical
 * incomplete reason.
 */
package jalmenex.coroutines

import de.belviria.ident.internal_autoid.JalmeNexActivity
import de.belviria.ident.internal_autoid.HandleReentryCoroutine
import de.belviria.ident.internal_autoid.ui.JalmeNexData
import de.belviria.ident.internal_autoid.ui.JalmeNexFragment
import app.reporting.IncompleteReason
import de.belviria.ident.internal_core.util.AndroidUtils
import app.network.HttpErrorException
import androidx.lifecycle.lifecycleScope
import app.session.CaseSessionHolder
import kotlinx.coroutines.launch

suspend fun startNewAttemptCoroutine(
    activity: JalmeNexActivity,
){
    try {
        val response = JalmeNexActivity.createAttempt(activity)
        activity.attempt = response

        CaseSessionHolder.storeAttemptId(response.attemptId)
        // If the attempt id or autoId is missing, checkNotNull throws IllegalStateException, and
        // the Throwable branch below shows the technical incomplete reason.
        activity.attemptId = checkNotNull(response.attemptId)
        activity.autoId = checkNotNull(response.autoId)

        val brd = JalmeNexData(activity.caseId, activity.attemptId, activity.autoId)
        val fragment = JalmeNexFragment()
        AndroidUtils.putFragmentArgs(fragment, brd, JalmeNexFragment.dataArg)
        activity.showFragment(fragment)
    }
    catch (error: HttpErrorException)
    {
        // A conflict means the case was already completed, so re-entry handling runs instead of an
        // error screen.
        if (error.code == 409 /* Conflict */)
        {
            AndroidUtils.log("attempt creation failed, ident ${activity.caseId} already completed")
            activity.lifecycleScope.launch {
                HandleReentryCoroutine(activity)
            }
        } else {
            activity.showIncompleteReason(IncompleteReason.INCOMPLETE_OTHER_TECHNICAL_REASON)
        }
    }
    catch(error: Throwable)
    {
        activity.showIncompleteReason(IncompleteReason.INCOMPLETE_OTHER_TECHNICAL_REASON)
    }
}
