/*
 * Sets the shared boolean flag to true only when the AppUpdateInfo result reports an available
 * update that allows the immediate type; it never resets the flag to false.
 */
package app.support

import a1.m_2
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import kotlin.jvm.internal.Ref

class FlexibleUpdateCheck(
    private val holder: m_2,
    private val updateAllowed: Ref.BooleanRef,
) : (Any) -> Unit {
    override fun invoke(it: Any) {
        val info = it as AppUpdateInfo
        if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE &&
            info.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)
        ) {
            updateAllowed.element = true
        }
    }
}
