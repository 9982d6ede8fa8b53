/*
 * Handles a dialog button click in one of two ways chosen by mode. Mode 0 asks Crashlytics to send
 * its unsent reports, logs an unexpected-error event with the stored case id, and flushes the
 * report queue if it holds anything. Any other mode passes a Uri to a supplied callback.
 */
package ui.listener

import android.content.Context
import android.content.DialogInterface
import android.net.Uri
import app.bootstrap.OfflineDataStore
import app.emmi.EmmiAppReporter
import com.google.firebase.crashlytics.FirebaseCrashlytics
import de.belviria.ident.internal_core.reporting.LogEvent
import reporting.ReportingConfig

/**
 * A [DialogInterface.OnClickListener] for dialogs.
 * Mode 0 sends the unsent crash reports, any other mode opens an [Uri].
 */
class DialogClickListener : DialogInterface.OnClickListener {

    val mode: Int
    val first: Any
    val second: Any

    /**
     * The untyped first and second are cast in onClick according to mode. Mode 0 needs a
     * FirebaseCrashlytics and a Context, and other modes need a (Uri) -> Unit and a Uri; any
     * mismatch throws ClassCastException when the button is clicked, not here.
     */
    constructor(first: Any, second: Any, mode: Int) {
        this.mode = mode
        this.first = first
        this.second = second
    }

    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (mode) {
            0 -> {
                val crashlytics = first as FirebaseCrashlytics
                val context = second as Context
                crashlytics.sendUnsentReports()
                val caseId = OfflineDataStore(context).caseId
                // A missing case id is logged as an empty string, so both values of the map stay
                // non-null Strings.
                val offlineCouponMap = mapOf(
                    if (caseId != null) {
                        Pair("caseId", caseId)
                    } else {
                        Pair("caseId", "")
                    },
                    Pair("message", "unexpected error occured and crashlytics dialog for sending crash report is shown to user")
                )

                val reporter = EmmiAppReporter.instance
                reporter.log(
                    LogEvent.UNEXPECTED_ERROR,
                    contentFields = offlineCouponMap
                )
                // Only send when there is something to send
                if (ReportingConfig.queue.isNotEmpty()) {
                    reporter.flushReports()
                }
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val openInBrowser = first as (link: Uri) -> Unit
                openInBrowser.invoke(second as Uri)
            }
        }
    }

}
