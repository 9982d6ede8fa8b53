/*
 * Dispatches clicks on the welcome screen by mode. Mode 0 stores and logs the entered case id,
 * flushes queued reports and starts StartActivity for a result. Modes 1 to 4 open the QR scanner,
 * a case id info dialog, the settings, or a language dialog, each after logging an event. Any
 * other mode starts BasicIdentActivity with stored offline case data, without logging.
 */
package ui.listener

import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import de.peldelia.postident.R
import de.belviria.ident.internal_basic.BasicIdentActivity
import de.belviria.ident.internal_core.reporting.LogEvent
import de.belviria.ident.internal_core.start.StartActivity
import de.belviria.ident.ui.QrCodeScannerActivity
import de.belviria.ident.ui.SettingsActivity
import de.belviria.ident.ui.WelcomeActivity
import extras.IntentKeys
import reporting.ReportingConfig
import sdk.ApiClient
import sdk.CaseSessionHolder
import util.IntentUtils
import x6.n_2
import java.util.HashMap
import java.util.Locale

/**
 * A [View.OnClickListener] for [WelcomeActivity].
 */
class WelcomeClickListener : View.OnClickListener {

    val mode: Int
    val activity: WelcomeActivity

    constructor(activity: WelcomeActivity, mode: Int) {
        this.mode = mode
        this.activity = activity
    }

    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                // The case id is read from the text of progressSpinner and saved before logging,
                // so the stored value and both logged events carry the same id.
                val caseId = activity.viewBinding.extraData.progressSpinner.text.toString()
                activity.prefsManager.caseId = caseId
                activity.appSettings.log(
                    LogEvent.CE_CASE_UUID,
                    contentFields = mapOf("crashlyticsId" to activity.prefsManager.crashlyticsId2),
                    caseId = caseId
                )
                activity.appSettings.log(
                    LogEvent.CE_CASE_CHECK,
                    caseId = caseId
                )
                val reporter = activity.appSettings
                // Only send when there is something to send
                if (ReportingConfig.queue.isNotEmpty()) {
                    reporter.flushReports()
                }
                activity.setLoading(true)
                // Only the build type "release" configures ApiClient here; every other build type
                // calls activity.initSdk() instead. Both branches then set the case id on
                // CaseSessionHolder and start StartActivity with requestCodeSdk.
                val prod = ("release" == activity.buildType)
                val requestCode = activity.requestCodeSdk
                if (prod) {
                    val appName = activity.packageName
                    val additionalParams = ArrayList<Any>()
                    var versionName: String? = null
                    // If the package info is not found, versionName stays null and is passed to
                    // ApiClient.init as null.
                    try {
                        versionName = activity.packageManager.getPackageInfo(activity.packageName, 0).versionName
                    } catch (e: PackageManager.NameNotFoundException) {
                        // the version name stays unknown
                    }
                    // The eleven arguments are positional, so their order must match the parameter
                    // list of ApiClient.init; additionalParams is passed as an empty list.
                    ApiClient.init(
                        activity,
                        !n_2.K1(appName, "com.example.app"),
                        appName,
                        "https://api.service.example/app/api/",
                        null,
                        "master.prod.api.service.example/",
                        null,
                        additionalParams,
                        versionName,
                        null,
                        false
                    )
                    CaseSessionHolder.setCaseId(caseId)
                    activity.startActivityForResult(Intent(activity, StartActivity::class.java), requestCode)
                } else {
                    activity.initSdk()
                    CaseSessionHolder.setCaseId(caseId)
                    activity.startActivityForResult(Intent(activity, StartActivity::class.java), requestCode)
                }
            }
            1 -> {
                activity.appSettings.log(LogEvent.CE_QR_SCAN)
                // The scanner's result comes back under requestCodeCaseId.
                activity.startActivityForResult(Intent(activity, QrCodeScannerActivity::class.java), activity.requestCodeCaseId)
            }
            2 -> {
                activity.appSettings.log(LogEvent.CE_INFO_CASE_ID)
                // The OK button has no listener, so it just dismisses the dialog;
                // setCancelable(true) also lets the back button or an outside tap close it.
                MaterialAlertDialogBuilder(activity, R.style.PIDialogTheme)
                    .setTitle(R.string.no_case_id_title)
                    .setMessage(R.string.no_case_id_text)
                    .setPositiveButton(R.string.default_btn_ok, null)
                    .setCancelable(true)
                    .show()
            }
            3 -> {
                activity.appSettings.log(LogEvent.CE_INFO_SETTINGS)
                activity.startActivity(Intent(activity, SettingsActivity::class.java))
            }
            4 -> {
                val contentFields = HashMap<String, String>()
                // Only the language code of the default locale is logged, for example "de" for a
                // German locale.
                contentFields["deviceLanguage"] = Locale.getDefault().language
                val event = LogEvent.CE_LANGUAGE_SELECTION
                activity.appSettings.log(event, logLevel = event.logLevel, contentFields = contentFields)

                MaterialAlertDialogBuilder(activity, R.style.PIDialogTheme)
                    .setTitle(R.string.language_dialog_title)
                    .setView(R.layout.language_dialog)
                    .setPositiveButton(R.string.dialog_settings_btn, ClickListener(activity, 4))
                    .setNegativeButton(R.string.default_btn_cancel, null)
                    .setCancelable(true)
                    .show()

            }
            else -> {
                // initSdk runs before the offline data is checked, so it runs even when no offline
                // case is stored.
                activity.initSdk()
                val offlineCaseData = activity.prefsManager.offlineCaseData
                // Nothing starts when either the offline case data or its caseResponse is null.
                // Otherwise BasicIdentActivity receives the case response and the offline flag set
                // to true.
                if (offlineCaseData != null) {
                    val caseResponse = offlineCaseData.caseResponse
                    if (caseResponse != null) {
                        val intent = Intent(activity, BasicIdentActivity::class.java)
                        IntentUtils.putExtra(intent, IntentKeys.CASE_RESPONSE, caseResponse)
                        IntentUtils.putExtra(intent, BasicIdentActivity.EXTRA_OFFLINE, true)
                        activity.startActivity(intent)
                    }
                }
            }
        }
    }
}
