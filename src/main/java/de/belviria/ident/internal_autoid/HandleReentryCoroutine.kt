/*
 * Resumes an identification when the user comes back to it. It fetches the case's status from the
 * backend, shows a new fragment for the case, and then maps the status code to an autoid status
 * and a screen. Codes that are not matched, and any failure other than cancellation, finish the
 * activity with BACKEND_CANNOT_FINISH.
 */
package de.belviria.ident.internal_autoid

import de.belviria.ident.internal_autoid.ui.AutoIdStatus
import de.belviria.ident.internal_autoid.ui.JalmeNexData
import de.belviria.ident.internal_autoid.ui.JalmeNexFragment
import de.belviria.ident.internal_core.rest.JalmeNexStatusDTO
import finish.FinishStatus
import java.util.concurrent.CancellationException
import utils.AndroidUtils

suspend fun HandleReentryCoroutine(activity: JalmeNexActivity) {
    try {
        val jalmeNexStatus: JalmeNexStatusDTO = activity.restClient.getJalmeNexStatus(activity.caseId)
        AndroidUtils.logInfo("ident status code:"+jalmeNexStatus.statusCode);
        val data = JalmeNexData(activity.caseId, "", "")
        val fragment = JalmeNexFragment()
        AndroidUtils.putArgument(fragment, data, JalmeNexFragment.dataParameter)

        // The fragment is swapped in before the code is checked, so it is replaced even when an
        // unknown code then finishes the activity.
        activity.replaceFragment(fragment)
        val statusCode: Int? = jalmeNexStatus.statusCode
        val userFeedback: String? = jalmeNexStatus.userFeedback

        // Example: code 735 falls in 730..749, so it maps to in-progress with no feedback. A null
        // code matches no branch.
        val nextScreen = if (statusCode == 760 || statusCode == 761) {
            activity.setAutoIdStatus(AutoIdStatus.REENTRY_INCOMPLETE, userFeedback)
            JalmeNexActivity.Screen.ERROR
        } else if (statusCode == 720 || (statusCode in 730..749)) {
            activity.setAutoIdStatus(AutoIdStatus.REENTRY_IN_PROGRESS, null)
            JalmeNexActivity.Screen.STATUS_UI
        } else if (statusCode == 770 || statusCode == 771) {
            activity.setAutoIdStatus(AutoIdStatus.REENTRY_SUCCESS, userFeedback)
            JalmeNexActivity.Screen.STATUS_UI
        } else {
            activity.finishWith(FinishStatus.BACKEND_CANNOT_FINISH)
            return
        }

        activity.showScreen(nextScreen)
        activity.updateScreen(nextScreen)

    } catch (e: CancellationException) {
        // Cancellation is rethrown so it is not handled as a backend failure.
        throw e
    } catch (t: Throwable) {
        // Any other Throwable, including a failed status request, ends the flow the same way an
        // unknown code does.
        t.printStackTrace()
        activity.finishWith(FinishStatus.BACKEND_CANNOT_FINISH)
    }
}
