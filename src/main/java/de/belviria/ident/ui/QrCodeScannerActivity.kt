/*
 * Scans QR and Data Matrix codes from the camera and acts on what they contain. onCreate connects
 * a BarcodeDetector to a CaseIdExtractor through BarcodeProcessor and builds a CameraSource. The
 * camera itself starts from onResume through startCameraPreview, which either requests the
 * permission or hands the source to CameraSourcePreview. The extractor reports back through the
 * CaseIdListener callbacks, and each of them posts a task to the UI thread. permissionDialogShown
 * is shared by the permission result handler, onPause and requestCameraPermission, so no new
 * request is made while the explanation dialog has been shown.
 */
package de.belviria.ident.ui

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Vibrator
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import ui.binding.GuidedLayoutBinding
import ui.binding.ToolbarBinding
import com.google.android.gms.vision.CameraSource
import com.google.android.gms.vision.Detector
import com.google.android.gms.vision.barcode.Barcode
import com.google.android.gms.vision.barcode.BarcodeDetector
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import config.ReportingConfig
import de.peldelia.postident.R
import de.belviria.ident.internal_core.reporting.LogEvent
import app.emmi.EmmiAppReporter
import java.io.IOException
import app.videochat.jobs.DispatchRunnable
import ui.listener.DialogClickListener
import ui.listener.ExternalUrlIconListener
import listener.PermissionDialogListener
import ui.listener.QrCancelListener
import ui.listener.QrScannerTask
import app.scan.BarcodeProcessor
import app.scan.CaseIdExtractor
import support.DialogCancelListener

class QrCodeScannerActivity : AppCompatActivity(), CaseIdExtractor.CaseIdListener {

    /**
     * The outcome kinds passed to reportScanResult; each one is logged at most once per activity
     * instance.
     */
    enum class ScanResult {
        DATA_MATRIX, CASE_ID_FOUND, CASE_ID_NOT_FOUND
    }

    private lateinit var viewBinding: GuidedLayoutBinding
    private lateinit var cameraSourcePreview: CameraSourcePreview
    private lateinit var cameraSource: CameraSource
    private lateinit var caseIdQrScanner: CaseIdExtractor
    /**
     * Set once the settings dialog has been shown after a denial; it blocks further permission
     * requests until onPause clears it.
     */
    private var permissionDialogShown = false

    var alertDialog: AlertDialog? = null
    /**
     * Identifies this activity's permission request; onRequestPermissionsResult finishes the
     * activity for any other code.
     */
    private val cameraPermissionRequestCode: Int = 772633
    /**
     * Used both as the vibration length and as the fade-out duration in showErrorMessage.
     */
    private val vibrateDurationMs = 200L

    val reportedResults = HashSet<ScanResult>()

    open val eventLogger: EmmiAppReporter = EmmiAppReporter

    /**
     * Builds the event parameters from the result: CASE_ID_FOUND sends success=true,
     * CASE_ID_NOT_FOUND sends success=false, and DATA_MATRIX sends success=false plus
     * dataMatrix=true. For example, two CASE_ID_NOT_FOUND calls log one event, because the second
     * returns before any map is built.
     */
    fun reportScanResult(result: ScanResult) {
        if (result in reportedResults) {
            return
        }
        val parameterMap = HashMap<String, String>()
        when (result) {
            ScanResult.CASE_ID_FOUND -> {
                parameterMap["success"] = "true"
            }

            ScanResult.CASE_ID_NOT_FOUND -> {
                parameterMap["success"] = "false"
            }

            ScanResult.DATA_MATRIX -> {
                parameterMap["success"] = "false"
                parameterMap["dataMatrix"] = "true"
            }
        }
        // The result is recorded before logging, so it counts as reported even if the log call
        // throws.
        reportedResults.add(result)

        LogEvent.CE_QR_SCAN_RESULT.let {
            eventLogger.log(it, it.logLevel, parameterMap)
        }

        // Reports are flushed right away only when ReportingConfig has at least one enabled event.
        if (ReportingConfig.enabledEvents.isNotEmpty()) {
            eventLogger.flushReports()
        }
    }

    /**
     * Acts only while titleText is fully opaque. The fade to 0 that it starts means later calls
     * neither change the text nor vibrate until the alpha is back at 1.0.
     */
    fun showErrorMessage(res: Int) {
        if (viewBinding.titleText.alpha == 1.0f) {
            viewBinding.subtitleText.setText(res)
            (getSystemService(Context.VIBRATOR_SERVICE) as Vibrator).vibrate(vibrateDurationMs)
            viewBinding.titleText.animate().alpha(0.0f).setDuration(vibrateDurationMs).start()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The layout is inflated without a parent, and the required views are checked in turn.
        // missingId always holds the view being checked, so the exception at the end names the
        // first one that was absent.
        val root = LayoutInflater.from(this).inflate(R.layout.qr_code_scanner_activity, null, false)
        var missingId = R.id.camera_source_preview
        val preview = p5.j_2.Z(R.id.camera_source_preview, root) as CameraSourcePreview?
        if (preview != null) {
            missingId = R.id.message_wrapper
            val messageWrapper = p5.j_2.Z(R.id.message_wrapper, root) as FrameLayout?
            if (messageWrapper != null) {
                missingId = R.id.qr_code_description
                val description = p5.j_2.Z(R.id.qr_code_description, root) as TextView?
                if (description != null) {
                    missingId = R.id.qr_code_error
                    val errorText = p5.j_2.Z(R.id.qr_code_error, root) as TextView?
                    if (errorText != null) {
                        missingId = R.id.toolbar_actionbar
                        val toolbarView = p5.j_2.Z(R.id.toolbar_actionbar, root)
                        if (toolbarView != null) {
                            val toolbarBinding = ToolbarBinding.bind(toolbarView)
                            viewBinding = GuidedLayoutBinding(
                                root as ConstraintLayout,
                                preview,
                                messageWrapper,
                                description,
                                errorText,
                                toolbarBinding,
                                0
                            )
                            setContentView(viewBinding.constraintRoot)
                            // Keeps the display on while the scanner is visible.
                            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

                            // This activity is both the context and the CaseIdListener that
                            // receives the extraction results.
                            caseIdQrScanner = CaseIdExtractor(this, this)

                            val toolbar = viewBinding.guideView.container
                            setSupportActionBar(toolbar)
                            supportActionBar?.apply {
                                o()
                                m(true)
                            }

                            cameraSourcePreview = viewBinding.primaryView

                            // Detects QR codes and Data Matrix codes
                            val barcodeDetector: Detector<Barcode> =
                                BarcodeDetector.Builder(caseIdQrScanner.context)
                                    .setBarcodeFormats(Barcode.QR_CODE or Barcode.DATA_MATRIX)
                                    .build()
                                    .apply { setProcessor(BarcodeProcessor(caseIdQrScanner)) }
                            // Built with autofocus but not started here; startCameraPreview passes
                            // it to the preview from onResume.
                            cameraSource = CameraSource.Builder(this, barcodeDetector)
                                .setAutoFocusEnabled(true)
                                .build()
                            // Returning here skips the exception below, which is reached only when
                            // a view lookup returned null.
                            return
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(missingId))
    }

    public override fun onDestroy() {
        // Releases the source held by the preview and clears that reference, then releases the
        // activity's own cameraSource.
        cameraSourcePreview.cameraSource?.let {
            it.release()
            cameraSourcePreview.cameraSource = null
        }
        cameraSource.release()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Clearing the flag lets the next onResume request the permission again.
        permissionDialogShown = false
        // Stops the camera; the next onResume calls setCameraSource again, which marks the source
        // pending so the preview restarts it.
        cameraSourcePreview.cameraSource?.stop()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode != cameraPermissionRequestCode) {
            finish()
            return
        }
        // On a denial, the settings dialog is shown only when t0.b_2.a returns false for the
        // camera permission, and either way the method returns without starting the camera. A
        // grant, or an empty result array, falls through to startCameraPreview.
        if (grantResults.isNotEmpty() && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            if (!t0.b_2.a(this, Manifest.permission.CAMERA)) {
                MaterialAlertDialogBuilder(this, R.style.PIDialogTheme)
                    .setMessage(R.string.qr_code_permission_dialog)
                    .setPositiveButton(
                        R.string.dialog_settings_btn,
                        PermissionDialogListener(
                            this,
                            2
                        )
                    )
                    .setNegativeButton(
                        R.string.default_btn_cancel,
                        PermissionDialogListener(
                            this,
                            3
                        )
                    )
                    .setCancelable(true)
                    .create()
                    .show()
                permissionDialogShown = true
            }
            return
        }
        startCameraPreview()
    }

    fun showExternalUrlDialog(uri: Uri): AlertDialog {
        // Marks the extractor as done before the dialog appears.
        caseIdQrScanner.done = true
        val alertDialog = MaterialAlertDialogBuilder(this, R.style.PIDialogTheme)
            .setMessage(R.string.qr_code_external_url)
            .setPositiveButton(
                R.string.continue_in_browser,
                DialogClickListener(
                    {
                        // The positive button opens the scanned URI with an app that handles
                        // ACTION_VIEW and then closes the scanner.
                        val intent = Intent(Intent.ACTION_VIEW, it)
                        startActivity(intent)
                        finish()
                    },
                    uri,
                    1
                )
            )
            .setNegativeButton(R.string.default_btn_cancel, DialogCancelListener(2))
            .setCancelable(true)
            .create().apply {
                setOnShowListener(ExternalUrlIconListener(this, this@QrCodeScannerActivity))
                show()
            }

        // The cancel listener is attached after show; because the dialog is cancelable, it covers
        // back presses and taps outside the dialog.
        alertDialog.setOnCancelListener(QrCancelListener(this))
        return alertDialog
    }

    override fun onNoBarcode() {
        // Each extractor callback is posted with runOnUiThread, so its task runs on the main
        // thread whatever thread the extractor calls from. The integer is passed on to the task
        // unchanged.
        runOnUiThread(
            QrScannerTask(
                this,
                2
            )
        )
    }

    override fun onInvalid() {
        runOnUiThread(
            QrScannerTask(
                this,
                1
            )
        )
    }

    override fun onUnknownEncoding() {
        runOnUiThread(
            QrScannerTask(
                this,
                0
            )
        )
    }

    override fun onForeignUri(uri: Uri) {
        // Foreign URIs and found IDs go through DispatchRunnable together with the value that was
        // found.
        runOnUiThread(DispatchRunnable(this, uri, 2))
    }

    override fun onSuccess(uniqueID: String) {
        runOnUiThread(
            DispatchRunnable(
                this,
                uniqueID,
                1
            )
        )
    }

    /**
     * Requests the camera permission unless it is already granted
     * or the permission dialog has been shown.
     */
    fun requestCameraPermission() {
        val alreadyGranted =
            ContextCompat.checkSelfPermission(applicationContext, Manifest.permission.CAMERA) ==
                PackageManager.PERMISSION_GRANTED
        if (!alreadyGranted && !permissionDialogShown) {
            val permissions = arrayOf(Manifest.permission.CAMERA)
            // Uses the framework request call; startCameraPreview calls this only on API 23 and
            // above.
            requestPermissions(
                permissions,
                cameraPermissionRequestCode
            )
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar's home button closes the scanner.
            android.R.id.home -> {
                finish()
                return true
            }

            else -> return super.onOptionsItemSelected(item)
        }
    }

    override fun onResume() {
        super.onResume()
        // Tries to start the camera preview; the camera permission is requested if it is missing.
        startCameraPreview()
    }

    fun startCameraPreview() {
        try {
            // Below API 23 the permission is granted at install, so the source goes straight to
            // the preview. Otherwise a missing permission leads to a request, and
            // onRequestPermissionsResult calls back here after a grant.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(
                    applicationContext, Manifest.permission.CAMERA
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                requestCameraPermission()
            } else {
                cameraSourcePreview.setCameraSource(cameraSource)
            }
        } catch (e: IOException) {
            // When the camera fails to start, the activity's source is released.
            cameraSource.release()
        } catch (e: RuntimeException) {
            cameraSource.release()
        } catch (e: StackOverflowError) {
            // A StackOverflowError ends the activity with defaultResult and a PERMISSION_ERROR
            // extra for the caller.
            val returnIntent = Intent()
            returnIntent.putExtra("PERMISSION_ERROR", "StackOverflowError")
            setResult(defaultResult, returnIntent)
            finish()
        }
    }

    companion object {
        /**
         * 0 has the same value as Activity.RESULT_CANCELED.
         */
        internal val defaultResult: Int = 0
    }
}
