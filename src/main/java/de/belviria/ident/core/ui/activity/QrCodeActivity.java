package de.belviria.ident.core.ui.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;

import de.peldelia.postident.R;
import de.belviria.ident.App;
import de.belviria.ident.util.ClipboardHelper;
import de.belviria.ident.core.reporting.EmmiReporter;
import de.belviria.ident.core.reporting.data.EmmiReport;
import de.belviria.ident.core.reporting.data.LogEvent;
import de.belviria.ident.core.ui.CameraSourcePreview;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Activity that utilizes the primary camera for detecting barcodes in real-time.
 * <p>
 * The detected case id is returned as result of this activity.
 */
public class QrCodeActivity extends BaseActivity {
    /**
     * Request code of the camera permission request.
     */
    private static final int REQUEST_CODE_CAMERA_PERMISSION = 772633;

    /**
     * Possible results for scanning a barcode.
     */
    private enum ScanResult {
        /**
         * Indicates that a DataMatrix barcode was scanned.
         */
        DATA_MATRIX,

        /**
         * Indicates that a case id was successfully extracted from the scan result.
         */
        CASE_ID_FOUND,

        /**
         * Indicates that a scan was done but no case id was found.
         */
        CASE_ID_NOT_FOUND
    }

    /**
     * The camera preview view for outputting the real-time feed.
     */
    @BindView(R.id.camera_source_preview)
    protected CameraSourcePreview mCameraSourcePreview;

    /**
     * The description text, see {@link R.string#qr_code_description}.
     */
    @BindView(R.id.qr_code_description)
    protected TextView mDescriptionText;

    /**
     * Built in onCreate and released in onDestroy; startCamera also releases it when the preview
     * fails to start.
     */
    private CameraSource cameraSource;

    /**
     * Subscription of the timer that switches back to the description text, if a case id was not found.
     */
    private Subscription timerSubscription;

    /**
     * Responsible for logging scan events with EMMI.
     */
    @Inject
    protected EmmiReporter emmiReporter;

    /**
     * Holds all reported results to keep track of only reporting when we find something new.
     */
    private Set<ScanResult> reportedResults = new HashSet<>();

    // Returns the scanned case id as result
    private void returnCaseId(String caseId) {
        // create result intent
        final Intent intent = new Intent();
        // Callers read the scanned case id from the result under the key "CASE_ID".
        intent.putExtra("CASE_ID", caseId);

        // set result
        setResult(RESULT_OK, intent);

        // close activity
        finish();
    }

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        // dagger injection
        App.getInstance().getComponent().inject(this);

        setContentView(R.layout.activity_qr_code);
        // Keeps the display on while the user aims the camera, since scanning needs no touch
        // input.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setupActionBar(true);

        // Must follow setContentView, otherwise the bound views are not found.
        ButterKnife.bind(this);

        // Only QR and DataMatrix codes are detected; other formats never reach onBarcodesDetected.
        BarcodeDetector detector = new BarcodeDetector.Builder(this)
                .setBarcodeFormats(Barcode.QR_CODE | Barcode.DATA_MATRIX)
                .build();

        setDetectorProcessor(detector);

        cameraSource = new CameraSource.Builder(this, detector)
                .setAutoFocusEnabled(true)
                .build();
    }

    @Override
    protected void onDestroy() {
        // The timer is dropped as well, so it cannot set the description text after the activity
        // is destroyed.
        cameraSource.release();

        if (timerSubscription != null) {
            timerSubscription.unsubscribe();
        }

        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the preview while paused; onResume starts it again through startCamera.
        mCameraSourcePreview.stop();
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
            int[] grantResults) {
        // if the permission was granted, complete the starting process
        if (requestCode == REQUEST_CODE_CAMERA_PERMISSION) {
            // An empty grant array, which the platform delivers for an interrupted request, goes
            // to startCamera, which checks the permission again.
            if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                finish();
            } else {
                startCamera();
            }
        } else {
            // finish on all unknown permission requests
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the permission check and preview start repeat after each return
        // from the background or from the permission dialog.
        startCamera();
    }

    /**
     * Called when a set of barcodes were detected. The barcodes have to be checked for valid
     * case ids.
     *
     * @param detections recent detections
     */
    private void onBarcodesDetected(Detector.Detections<Barcode> detections) {
        // only process if we found something
        final SparseArray<Barcode> barcodes = detections.getDetectedItems();
        // Frames without any code also arrive here; they must neither change the description nor
        // be reported.
        if (barcodes.size() == 0) {
            return;
        }

        // display data matrix error if we found one
        if (barcodes.valueAt(0).format == Barcode.DATA_MATRIX
                && barcodes.valueAt(0).rawValue.contentEquals("Unknown encoding")) {
            showDescription(R.string.qr_code_data_matrix_code);
            trackScanResult(ScanResult.DATA_MATRIX);
            return;
        }

        // get the case id and display an error if the format is wrong
        String extractedCaseId = extractCaseId(barcodes.valueAt(0).displayValue);
        // Uppercased before validation, so a lowercase "abc123" is checked as "ABC123".
        extractedCaseId = extractedCaseId.toUpperCase(Locale.ROOT);

        if (ClipboardHelper.isValidCaseId(extractedCaseId)) {
            trackScanResult(ScanResult.CASE_ID_FOUND);
            returnCaseId(extractedCaseId);
        } else {
            showDescription(R.string.qr_code_no_case_id_found);
            trackScanResult(ScanResult.CASE_ID_NOT_FOUND);
        }
    }

    /**
     * Requests the camera permission, if it was not granted yet.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public void requestCameraPermission() {
        // Asks only when not yet granted; when the permission is already granted, nothing is
        // requested and no result callback arrives.
        if (checkSelfPermission(android.Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CAMERA},
                    REQUEST_CODE_CAMERA_PERMISSION);
        }
    }

    /**
     * Tracks the given scan result with EMMI. The result is only reported once per activity.
     *
     * @param result the valid result that was found
     */
    private void trackScanResult(ScanResult result) {
        // don't report the same result again
        if (reportedResults.contains(result)) {
            // Each result kind is reported at most once per activity instance, so a code held in
            // front of the camera for many frames yields one report.
            return;
        }

        Map<String, String> metaData = new HashMap<>();

        switch (result) {
            case DATA_MATRIX:
                metaData.put("success", "false");
                metaData.put("dataMatrix", "true");
                break;

            case CASE_ID_FOUND:
                metaData.put("success", "true");
                break;

            case CASE_ID_NOT_FOUND:
                metaData.put("success", "false");
                break;

            default:
                break;
        }

        // Marked before sending, so a later frame with the same result returns early above.
        reportedResults.add(result);
        emmiReporter.send(new EmmiReport(LogEvent.CE_QR_SCAN_RESULT, metaData));
        // Flushed at once; after CASE_ID_FOUND the activity finishes right after this call.
        emmiReporter.flush();
    }

    /**
     * Display the description for three seconds. After the time has passed, the default description,
     * specified in the xml, is displayed again.
     *
     * @param descriptionRes resource id of the string that will be displayed
     */
    private void showDescription(final int descriptionRes) {
        // display the description
        mDescriptionText.post(new Runnable() {
            @Override
            public void run() {
                // Detections come from the detector's processing thread, so the text is set
                // through post on the view's UI thread.
                mDescriptionText.setText(descriptionRes);
            }
        });

        // go back to description after timer ran out
        if (timerSubscription != null) {
            // Cancels a pending reset, so a repeated error shows its message for a full three
            // seconds.
            timerSubscription.unsubscribe();
        }

        // Restores the default description three seconds after the last error message.
        timerSubscription = Observable.timer(3, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        mDescriptionText.setText(R.string.qr_code_description);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // ignore
                    }
                });
    }

    /**
     * Starts the camera source pre-view. This is only called, when the system is certain
     * that the barcode detector is working and the camera permission is granted.
     */
    private void startCamera() {
        try {
            // verify if we were already granted
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    && ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                // Returns without starting; onRequestPermissionsResult calls startCamera again
                // once the user answers.
                requestCameraPermission();

                return;
            }

            // everything should be fine
            mCameraSourcePreview.start(cameraSource);
        } catch (IOException | RuntimeException e) {
            // On failure the camera source is released and no preview is shown, but the activity
            // stays open.
            if (cameraSource != null) {
                cameraSource.release();
            }
        }
    }

    /**
     * Set the {@link Detector.Processor} for all barcode detections.
     *
     * @param detector the detector to which the processor will be added
     */
    public void setDetectorProcessor(Detector<Barcode> detector) {
        detector.setProcessor(
                new Detector.Processor<Barcode>() {
                    @Override
                    public void release() {
                        // ignore
                    }

                    @Override
                    public void receiveDetections(Detector.Detections<Barcode> detections) {
                        // Called on the detector's thread, not the UI thread.
                        QrCodeActivity.this.onBarcodesDetected(detections);
                    }
                });
    }

    /**
     * Extracts the case id from the displayed value by splitting by the equal sign character.
     * If there is no equal sign, then we assume the whole string is the case id.
     *
     * @param value the displayed value
     * @return the extracted case id
     */
    private String extractCaseId(String value) {
        // Splits on '=' and keeps the second piece: "id=ABC123" gives "ABC123", "ABC123" stays as
        // is, "a=b=c" gives "b", "ABC=" gives "ABC" (trailing empty pieces are dropped), and ""
        // gives "".
        String[] valueArray = value.split("=");
        return valueArray.length > 1 ? valueArray[1] : valueArray[0];
    }
}
