/*
 * Runs the step that photographs the identification document. It reads a VideoidentResponse from
 * its arguments, takes the first record of the self-service photo module and opens the Cyclops
 * camera activity to write a JPEG for that record. The camera result comes back through
 * onActivityResult and is reported to EmmiReporter. It then goes to the OCR presenter, or leads to
 * a toast, a back press or a screen change in the hosting VideoidentActivity. The cameraBusy flag
 * and the capture button move together: lockCapture sets both, and enableCapture turns the button
 * back on only while the flag is clear.
 */
package de.belviria.ident.video.ocr;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import de.peldelia.postident.R;
import de.belviria.ident.App;
import de.belviria.ident.network.client.ApiClientFactory;
import de.belviria.ident.scheduling.SchedulerProvider;
import de.belviria.ident.util.FileUtils;
import de.belviria.ident.util.Preconditions;
import de.belviria.ident.storage.MediaFileManager;
import de.belviria.ident.core.reporting.AnalyticsHelper;
import de.belviria.ident.core.reporting.EmmiReporter;
import de.belviria.ident.core.reporting.data.EmmiReport;
import de.belviria.ident.core.reporting.data.EventStatus;
import de.belviria.ident.core.reporting.data.IdentMethod;
import de.belviria.ident.core.reporting.data.LogEvent;
import de.belviria.ident.core.reporting.data.LogLevel;
import de.belviria.ident.foto.cyclopsplugins.template.CameraTemplatePlugin;
import de.belviria.ident.video.VideoidentActivity;
import de.belviria.ident.video.data.Record;
import de.belviria.ident.video.data.VideoidentResponse;
import de.norvivel.cyclops.CyclopsCameraActivity;
import de.norvivel.cyclops.data.CyclopsConfiguration;
import de.norvivel.cyclops.data.CyclopsResult;
import de.norvivel.cyclops.data.MediaType;
import de.norvivel.cyclops.plugins.CyclopsPlugin;
import de.norvivel.cyclops.util.BroadcastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Fragment that starts the Cyclops camera to take the OCR photos of the identification document
 */
public class OCRFragment extends Fragment implements OCRFragmentView {

    /**
     * Read from the arguments in onCreate; every capture path reads the self-service photo module
     * from it, so it must be set before any click or auto-capture.
     */
    private VideoidentResponse response;
    /**
     * True only for an instance made by newInstance; a fragment the framework re-creates goes
     * through the public no-argument constructor, keeps false and does not open the camera by
     * itself.
     */
    private boolean autoStart;

    @BindView(R.id.take_picture_ocr)
    protected Button takePictureOCR;

    /**
     * Built in onCreate as an OCRPresenter, but setPresenter can replace it afterwards.
     */
    private OCRDataView presenter;
    @Inject
    protected MediaFileManager mediaFileManager;
    @Inject
    protected SchedulerProvider schedulerProvider;
    @Inject
    protected ApiClientFactory apiClientFactory;

    @Inject
    protected EmmiReporter reporter;

    private LocalBroadcastManager broadcastManager;
    /**
     * Set by lockCapture before the camera opens, and cleared by the back-pressed broadcast, by
     * onCreate and by the recoverable camera error paths; while it is set, onResume leaves the
     * button disabled.
     */
    private boolean cameraBusy;
    private Unbinder unbinder;

    public OCRFragment() {}

    private OCRFragment(boolean autoStart) {
        this.autoStart = autoStart;
    }

    /**
     * Clears the busy flag when a back press is reported through a local broadcast, so the next
     * onResume can enable the button again.
     */
    private BroadcastReceiver backPressedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            cameraBusy = false;
        }
    };

    @OnClick(R.id.take_picture_ocr)
    protected void onClick() {
        // Returns early when the module is invalid or has no records, because processFirstRecord
        // reads index 0.
        if (!response.isSelfServicePhotoModuleValid()
                || response.getModules().getSelfServicePhotoModule().getRecords().isEmpty()) {
            return;
        }
        lockCapture();
        processFirstRecord();
    }

    /**
     * Passes the upload name of the first record through showMissingFile, which resolves both the
     * photo path and the same record again by that name.
     */
    private void processFirstRecord() {
        showMissingFile(response.getModules().getSelfServicePhotoModule().getRecords().get(0).getUploadNameWithoutSuffix());
    }

    private void lockCapture() {
        takePictureOCR.setEnabled(false);
        cameraBusy = true;
    }

    /**
     * The null check covers calls before onCreateView binds the button or after onDestroyView
     * unbinds it.
     */
    private void enableCapture() {
        if (takePictureOCR != null && !cameraBusy) {
            takePictureOCR.setEnabled(true);
        }
    }

    private void startAutoCapture() {
        // Runs from onCreateView, so with autoStart it fires each time the view is created: it
        // reports the prerecord event, gives the presenter the record list and opens the camera
        // for the first record.
        if (autoStart) {
            if (response.isSelfServicePhotoModuleValid()) {
                reporter.send(new EmmiReport(LogEvent.CR_PRERECORD_PHOTO));
                presenter.onRecordsLoaded(response.getModules().getSelfServicePhotoModule().getRecords());
                processFirstRecord();
            }
        }
    }

    private void resetBusy() {
        cameraBusy = false;
    }

    private void initBroadcastManager() {
        broadcastManager = LocalBroadcastManager.getInstance(getContext());
    }

    /**
     * Called from onResume; the matching unregister is in onDestroy.
     */
    private void registerBackPressed() {
        broadcastManager.registerReceiver(backPressedReceiver, BroadcastUtil.createBackPressedIntentFilter());
    }

    private void unregisterBackPressed() {
        broadcastManager.unregisterReceiver(backPressedReceiver);
    }

    public static OCRFragment newInstance(final VideoidentResponse response) {
        // A null response fails here, before it is stored in the arguments under the key that
        // getBundleExtras reads back.
        Preconditions.checkNotNull(response);
        final Bundle args = new Bundle();
        args.putParcelable("POSTIDENT_PROCESS", response);
        final OCRFragment fragment = new OCRFragment(true);
        fragment.setArguments(args);
        return fragment;
    }

    private void getBundleExtras() {
        response = getArguments().getParcelable("POSTIDENT_PROCESS");
    }

    private void reportFileSelected(final String fileName) {
        // A null file name sends the report with null data rather than an empty map.
        Map<String, String> data = null;

        if (fileName != null) {
            data = new HashMap<>();
            data.put("filename", fileName);
        }

        reporter.send(new EmmiReport(LogEvent.CR_OCR_PHOTO, data));
    }

    @Override
    public void showMissingFile(final String fileName) {
        // The argument is an upload name: mediaFileManager turns it into the external photo path,
        // and the module looks up the record with that upload name.
        startCyclopsCamera(mediaFileManager.getExternalPhotoPath(fileName),
                response.getModules().getSelfServicePhotoModule().getRecordByUploadName(fileName));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A cancelled camera leaves the step through the activity's back handling; every other
        // result code, and a cancel while no activity is attached, goes to handleCameraResult.
        if (resultCode == Activity.RESULT_CANCELED && getActivity() != null) {
            getActivity().onBackPressed();
        } else {
            handleCameraResult(resultCode, data);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection and reading the arguments must come before the presenter is built, because its
        // constructor takes the injected mediaFileManager, schedulerProvider and apiClientFactory
        // together with the response.
        App.getInstance().getComponent().inject(this);
        getBundleExtras();
        initBroadcastManager();
        resetBusy();

        presenter = new OCRPresenter(this, mediaFileManager, schedulerProvider, response, apiClientFactory);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container,
                             final Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.fragment_ocr, container, false);
        // Binding fills takePictureOCR before startAutoCapture, which may lock it.
        unbinder = ButterKnife.bind(this, v);

        startAutoCapture();

        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterBackPressed();
    }

    @Override
    public void onDestroyView() {
        // Drops the button reference and its click listener before the view goes away; the binding
        // throws if it is unbound twice.
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        // Paired with presenter.start in onResume, so the presenter only works while the fragment
        // is resumed.
        presenter.stop();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.start();

        registerBackPressed();

        enableCapture();

    }

    @Override
    public void showError() {
        ((VideoidentActivity) getActivity()).showMakeUpRoom(response);
    }

    @Override
    public void setPresenter(final OCRDataView presenter) {
        Preconditions.checkNotNull(presenter);
        this.presenter = presenter;
    }


    /**
     * Start the Cyclops camera with the desired filename and configuration according to the Record
     *
     * @param fileName, path of the file that is to be written
     * @param record,   Record for the current photo
     */
    private void startCyclopsCamera(final String fileName, final Record record) {
        // The camera configuration takes the directory and the file name without extension
        // separately, and MediaType.JPEG sets the format.
        final String directory = FileUtils.getParentPath(new File(fileName));
        final String filename = FileUtils.getFileNameWithoutExtension(new File(fileName));

        final CyclopsConfiguration.CyclopsConfigurationBuilder builder = new CyclopsConfiguration.CyclopsConfigurationBuilder(directory, filename,
                MediaType.JPEG,
                record.getTitle(),
                record.getSubtitle());
        builder.setEnableAutoFlash(false);
        builder.setEnableCameraSwitch(true);
        builder.enableReporting(true);

        // The list holds a single template plugin built from the record.
        final List<CyclopsPlugin> plugins = new ArrayList<>();
        final CyclopsPlugin frontSide = buildCyclopsPlugin(record);
        plugins.add(frontSide);
        builder.setPluginList(plugins);
        builder.setRequiresAdvancedProcessing(true);

        reportFileSelected(fileName);
        // Locks again because this path is also reached from auto-capture, where onClick's lock
        // did not run.
        lockCapture();


        final Intent callCyclops = new Intent(getActivity(), CyclopsCameraActivity.class);
        callCyclops.putExtra("EXTRA_CONFIGURATION", builder.build());

        // The result arrives in onActivityResult.
        startActivityForResult(callCyclops, 5711);
    }

    private CyclopsPlugin buildCyclopsPlugin(final Record record) {
        // A null record yields a null plugin.
        if (record == null) {
            return null;
        }
        String type = "";
        // The record type string picks the step type: "FRONTSIDE" gives "IMAGEFRONT", "BACKSIDE"
        // gives "IMAGEBACK", and an empty or other type leaves an empty string.
        if (!TextUtils.isEmpty(record.getType())) {
            if (Record.DocumentType.FRONTSIDE.name().equals(record.getType())) {
                type = "IMAGEFRONT";
            } else if (Record.DocumentType.BACKSIDE.name().equals(record.getType())) {
                type = "IMAGEBACK";
            }
        }

        Bundle bundle = new Bundle();
        bundle.putString("IDENTIFICATION_GROUP", "identificationCard");
        bundle.putString("IDENTIFICATION_PAGENAME", record.getTitle());
        bundle.putString("IDENTIFICATION_STEPTYPE", type);

        CyclopsPlugin frontSide = new CyclopsPlugin();
        frontSide.setPluginClass(CameraTemplatePlugin.class);
        frontSide.setPluginBundle(bundle);

        return frontSide;
    }

    private void handleCameraResult(final int resultCode, final Intent data) {

        final Map<String, String> resultMap = new HashMap<>();
        // The map always holds the result code; for a failed result it also gets the message of a
        // Throwable found under EXTRA_CYCLOPS_RESULT.
        resultMap.put("resultCode", String.valueOf(resultCode));
        if (resultCode != Activity.RESULT_OK) {
            if (data != null) {
                final Bundle extras = data.getExtras();
                // The same extra key carries a Throwable on failure and a CyclopsResult on
                // success.
                if (data.hasExtra("EXTRA_CYCLOPS_RESULT")) {
                    final Throwable e = (Throwable) extras.getSerializable("EXTRA_CYCLOPS_RESULT");
                    if (e != null) {
                        resultMap.put("exception", e.getMessage());
                    }
                }
            }
        }

        // Sent for every result that reaches this method, with INFO and SUCCESS only for RESULT_OK
        // and ERROR for all other codes; the case id is null when no response was read.
        reporter.send(new EmmiReport(
                LogEvent.CR_OCR_PHOTO_CREATION,
                response != null ? response.getCaseId() : null,
                IdentMethod.VIDEO,
                resultCode == Activity.RESULT_OK ? LogLevel.INFO : LogLevel.ERROR,
                resultMap,
                resultCode == Activity.RESULT_OK ? EventStatus.SUCCESS : EventStatus.ERROR,
                null
        ));

        // On failure the extras decide: a Throwable clears the busy flag, re-enables capture and
        // shows a toast. Without it, a non-recoverable flag moves to self-assessment and a
        // recoverable one re-enables and toasts. Missing data or neither extra only produces the
        // report above.
        if (resultCode != Activity.RESULT_OK) {
            if (data != null) {
                final Bundle extras = data.getExtras();
                if (data.hasExtra("EXTRA_CYCLOPS_RESULT")) {
                    final Throwable e = (Throwable) extras.getSerializable("EXTRA_CYCLOPS_RESULT");
                    if (e != null) {
                        cameraBusy = false;
                        enableCapture();

                        Toast.makeText(getContext(), getString(R.string.ocr_failure_create_camera), Toast.LENGTH_LONG).show();
                    }
                } else if (data.hasExtra("EXTRA_CYCLOPS_ERROR_RECOVERABLE")) {
                    final boolean recoverable = extras.getBoolean("EXTRA_CYCLOPS_ERROR_RECOVERABLE");

                    AnalyticsHelper.reportCameraError(recoverable, "OCR");

                    if (!recoverable) {
                        ((VideoidentActivity) getActivity()).showSelfAssessment(response);
                    } else {
                        cameraBusy = false;
                        enableCapture();

                        Toast.makeText(getContext(), getString(R.string.ocr_failure_create_camera), Toast.LENGTH_LONG).show();
                    }
                }
            }
        } else {
            // On success the presenter receives the CyclopsResult and drives the rest of the OCR
            // flow.
            presenter.onResult(extractCyclopsResult(data));
        }
    }

    private CyclopsResult extractCyclopsResult(final Intent data) {
        return data.getParcelableExtra("EXTRA_CYCLOPS_RESULT");
    }

    @Override
    public void showResult(String[] text, final String filename) {

        ((VideoidentActivity) getActivity()).showOcrResult(response, text, filename);
    }
}
