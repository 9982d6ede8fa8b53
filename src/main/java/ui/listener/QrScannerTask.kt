/*
 * Runs one scan-result step on the QrCodeScannerActivity, chosen by mode. Modes 0 and 1 show an
 * error message and report DATA_MATRIX or CASE_ID_NOT_FOUND. Any other mode fades in the
 * description text and reports DATA_MATRIX.
 */
package ui.listener

import de.peldelia.postident.R
import de.belviria.ident.ui.QrCodeScannerActivity

/**
 * A [Runnable] for [QrCodeScannerActivity].
 */

class QrScannerTask(val activity: QrCodeScannerActivity, val mode: Int) : Runnable {

    override fun run() {
        when (mode) {
            0 -> {
                activity.showErrorMessage(R.string.qr_code_data_matrix_code)
                activity.reportScanResult(QrCodeScannerActivity.ScanResult.DATA_MATRIX)
            }
            1 -> {
                activity.showErrorMessage(R.string.qr_code_no_case_id_found)
                activity.reportScanResult(QrCodeScannerActivity.ScanResult.CASE_ID_NOT_FOUND)
            }
            else -> {
                // Make description text visible
                if (activity.viewBinding.qrCodeDescription.alpha == 0f) {
                    activity.viewBinding.qrCodeDescription.animate().alpha(1f).setDuration(200).start()
                }
                activity.reportScanResult(QrCodeScannerActivity.ScanResult.DATA_MATRIX)
            }
        }
    }
}
