/*
 * Given an AppUpdateInfo result, restarts the immediate update flow from the activity only when a
 * developer-triggered update is already in progress. Any other availability state does nothing.
 */
package app.support

import android.app.Activity
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability

class StartUpdateFlow(
    private val appUpdateManager: AppUpdateManager,
    private val activity: Activity,
) : (Any) -> Unit {
    override fun invoke(result: Any) {
        val info = result as AppUpdateInfo
        if (info.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
            // Request code 0 is the code the activity receives back in its result callback for
            // this flow.
            appUpdateManager.startUpdateFlowForResult(
                info,
                AppUpdateType.IMMEDIATE,
                activity,
                0,
            )
        }
    }
}
