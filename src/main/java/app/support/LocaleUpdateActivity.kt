/*
 * Base activity with three lifecycle hooks that subclasses get by calling through to super. On
 * creation it sets the secure window flag unless ApiClient.screenshotsAllowed is true. On every
 * resume it requests app update info from Play Core and passes a successful result to
 * StartUpdateFlow. On start it closes itself if the system language differs from the one recorded
 * at its first start.
 */
package app.support

import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import app.core.ApiClient
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import java.util.Locale

open class LocaleUpdateActivity : AppCompatActivity() {
    private var appLocale: Locale? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (!ApiClient.screenshotsAllowed) {
            // Disallow screen shots
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
    }

    override fun onResume() {
        super.onResume()
        val appUpdateManager = AppUpdateManagerFactory.create(this)

        val appUpdateInfoTask = appUpdateManager.appUpdateInfo
        val updateFlow = StartUpdateFlow(appUpdateManager, this)
        appUpdateInfoTask.addOnSuccessListener(updateFlow)
    }

    override fun onStart() {
        super.onStart()
        // Android N replaced the single configuration locale with a locale list; index 0 is the
        // primary locale.
        val appLocale: Locale = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            resources.configuration.locale
        } else {
            resources.configuration.locales[0]
        }
        // Only the first onStart records the locale, and later starts compare language codes only,
        // so en-US changing to en-GB keeps the activity while en changing to de finishes it.
        this.appLocale?.let { appLocale2 ->
            // Finish the activity if the system language changed since it was first started
            if (appLocale2.language != appLocale.language) {
                finish()
            }
        } ?: run {
            this.appLocale = appLocale
        }
    }
}
