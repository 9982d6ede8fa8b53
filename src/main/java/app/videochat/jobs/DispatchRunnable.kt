/*
 * Runs one of three actions chosen by kind, casting target and argument to the types that branch
 * expects. A target or argument of the wrong type for the kind throws ClassCastException when run
 * is called.
 */
package app.videochat.jobs

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Vibrator
import de.belviria.ident.internal_video.VideoChatUiController
import de.belviria.ident.ui.QrCodeScannerActivity

/**
 * [kind] 0: forwards a UI action to the controller, 1: returns a scanned case id,
 * otherwise: shows the dialog for a scanned URL.
 */
class DispatchRunnable constructor(val target: Any, val argument: Comparable<*>, val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val controller = target as VideoChatUiController
                val action = argument as VideoChatUiController.UiAction
                // The listener is nullable; when none is set, the action is dropped without error.
                controller.uiActionListener?.invoke(action)
            }
            1 -> {
                val activity = target as QrCodeScannerActivity
                val caseId = argument as String
                activity.updateScanState(QrCodeScannerActivity.ScanState.CASE_ID_FOUND)
                // The system service is looked up by its plain string name, and the vibration
                // length comes from the activity.
                val vibrator = activity.getSystemService("vibrator") as Vibrator
                vibrator.vibrate(activity.vibrationDuration)
                val intent = Intent()
                intent.putExtra("CASE_ID", caseId)
                // The case id travels back in the result intent under the CASE_ID extra, and
                // finish then closes the scanner with RESULT_OK.
                activity.setResult(Activity.RESULT_OK, intent)
                activity.finish()
            }
            else -> {
                val activity = target as QrCodeScannerActivity
                val uri = argument as Uri
                val dialog = activity.urlDialog
                // A new dialog opens only when there is none yet or the previous one is no longer
                // showing, so repeated URL scans while it is open don't stack dialogs.
                if (dialog != null) {
                    if (!dialog.isShowing) {
                        activity.urlDialog = activity.showUrlDialog(uri)
                    }
                } else {
                    activity.urlDialog = activity.showUrlDialog(uri)
                }
            }
        }
    }
}
