/*
 * Reacts to error screen buttons: RETRY counts another attempt and restarts capture, and ABORT
 * reports a user cancellation and closes the activity.
 */
package de.belviria.ident.internal_autoid.ui

import androidx.lifecycle.lifecycleScope
import de.belviria.ident.internal_autoid.JalmeNexActivity
import kotlinx.coroutines.launch
import reason.ReasonCode
import support.SupportDialogs
import util.toErrorInfo
import util.withParameter

internal class ErrorButtonHandler(private val activity: JalmeNexActivity) : (ErrorView.BtnAction) -> Unit {
    override fun invoke(action: ErrorView.BtnAction) {
        when (action) {
            ErrorView.BtnAction.RETRY -> {
                // Counted before retrying; the DVF and FVLC handlers log this value as
                // numberOfCalls.
                activity.retryCount++
                try {
                    when (activity.screen) {
                        // a failed document check starts again from the front side
                        JalmeNexActivity.Screen.DOC_CHECK_FRONT, JalmeNexActivity.Screen.DOC_CHECK_BACK -> {
                            activity.setScreen(JalmeNexActivity.Screen.DOC_CHECK_FRONT)
                            // Launched without waiting, so failures inside startNewAttempt are not
                            // caught by the surrounding try.
                            activity.lifecycleScope.launch { activity.startNewAttempt() }
                        }

                        else -> {
                            // Any other screen restarts with a new fragment that carries the
                            // activity's current case, attempt and autoId values.
                            val data = JalmeNexData(activity.caseId, activity.attemptId, activity.autoId)
                            val fragment = JalmeNexFragment()
                            fragment.withParameter(data, JalmeNexFragment.jalmeNexDataParam)
                            activity.navigateTo(fragment)
                        }
                    }
                } catch (e: Exception) {
                    SupportDialogs.show(activity, e.toErrorInfo())
                }
            }

            ErrorView.BtnAction.ABORT -> {
                // Reported before finish, so the cancel reason is sent before the activity closes.
                activity.reportStatus(ReasonCode.USER_HAS_CANCELLED, "AutoID canceled by user")
                activity.finish()
            }

            else -> Unit
        }
    }
}
