/*
 * When the dialog is cancelled, sets the cancelled flag of the activity's case id QR scanner to
 * false.
 */
package ui.listener

import android.content.DialogInterface
import de.belviria.ident.ui.QrCodeScannerActivity

/**
 * A [DialogInterface.OnCancelListener] for [QrCodeScannerActivity].
 */
class QrCancelListener(val activity: QrCodeScannerActivity) : DialogInterface.OnCancelListener {
    override fun onCancel(dialogInterface: DialogInterface?) {
        activity.caseIdQrScanner.cancelled = false
    }
}
