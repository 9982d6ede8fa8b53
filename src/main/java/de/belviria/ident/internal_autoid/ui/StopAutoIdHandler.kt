/*
 * Ends the activity when STOP_AUTOID is pressed, choosing the result code from the activity's
 * autoIdStatus. Success statuses go through finishWithSuccess. Declined and incomplete-reentry
 * statuses become RESULT_CANCELLED. An incomplete result becomes RESULT_TECHNICAL_ERROR.
 * Agent-required and reentry-in-progress statuses become RESULT_OK. For any other status or button
 * action, the activity stays open.
 */
package de.belviria.ident.internal_autoid.ui

import android.content.Intent
import de.belviria.ident.internal_autoid.JalmeNexActivity
import de.belviria.ident.internal_core.SdkResultCodes

class StopAutoIdHandler(private val activity: JalmeNexActivity) : (StatusView.BtnAction) -> Unit {

    override fun invoke(action: StatusView.BtnAction) {
        when (action) {
            StatusView.BtnAction.STOP_AUTOID -> when (activity.autoIdStatus) {
                AutoIdStatus.RESULT_SUCCESS,
                AutoIdStatus.REENTRY_SUCCESS -> activity.finishWithSuccess()
                AutoIdStatus.REENTRY_INCOMPLETE,
                AutoIdStatus.RESULT_DECLINED -> {
                    // The result Intent is empty, so the caller gets only the result code.
                    val intent =
                        Intent()
                    activity.setResult(
                        SdkResultCodes.RESULT_CANCELLED.id,
                        intent
                    )
                    activity.finish()
                }
                AutoIdStatus.RESULT_INCOMPLETE -> {
                    val intent =
                        Intent()
                    activity.setResult(
                        SdkResultCodes.RESULT_TECHNICAL_ERROR.id,
                        intent
                    )
                    activity.finish()
                }
                AutoIdStatus.RESULT_AGENT_REQUIRED,
                AutoIdStatus.REENTRY_IN_PROGRESS -> {
                    val intent =
                        Intent()
                    // These two statuses return RESULT_OK through setResult directly, not through
                    // finishWithSuccess.
                    activity.setResult(SdkResultCodes.RESULT_OK.id, intent)
                    activity.finish()
                }
                else -> {
                }
            }
            else -> {
            }
        }
    }

}
