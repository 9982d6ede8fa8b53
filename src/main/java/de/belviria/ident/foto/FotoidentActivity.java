/*
 * Hosts the photo identification flow in the R.id.content container, starting from the
 * PhotoidentResponse passed in the intent extra "POSTIDENT_PROCESS". On first creation
 * startProcess picks the upload status, permission or process description screen. On recreation
 * the presenter is rebuilt around the fragment already shown, and the saved step is restored.
 * While resumed, two local broadcast receivers turn upload finished and upload failed broadcasts
 * into button states pushed to every ButtonStateListener fragment. Camera and video results reach
 * the presenter through onActivityResult, and registered CompletionListeners take over back and up
 * navigation until they are removed.
 */
package de.belviria.ident.foto;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.ButterKnife;

import de.peldelia.postident.R;
import de.belviria.ident.App;
import de.belviria.ident.listeners.CompletionListener;
import de.belviria.ident.util.AndroidVersionChecker;
import de.belviria.ident.util.PreferenceStore;
import de.belviria.ident.filecrypt.FileEncryptor;
import de.belviria.ident.storage.MediaFileManager;
import de.belviria.ident.core.io.endpoint.CaseStatus;
import de.belviria.ident.core.io.endpoint.modules.util.ModuleNavigation;
import de.belviria.ident.core.mvp.MvpBaseActivity;
import de.belviria.ident.core.permission.PermissionUtils;
import de.belviria.ident.core.reporting.AnalyticsHelper;
import de.belviria.ident.core.reporting.EmmiReporter;
import de.belviria.ident.core.ui.FragmentTransactions;
import de.belviria.ident.foto.data.PhotoidentResponse;
import de.belviria.ident.foto.data.model.IdentificationGroup;
import de.belviria.ident.foto.data.model.IdentificationStep;
import de.belviria.ident.foto.groups.GroupsFragment;
import de.belviria.ident.foto.groups.GroupsView;
import de.belviria.ident.foto.groups.IdentificationStepPresenter;
import de.belviria.ident.foto.navigation.UploadStatusNavigator;
import de.belviria.ident.foto.uploadstatus.ButtonStateListener;
import de.belviria.ident.video.service.broadcast.BroadcastIntents;
import de.norvivel.cyclops.data.CyclopsResult;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class FotoidentActivity extends MvpBaseActivity {

    @Inject
    protected MediaFileManager mediaFileManager;
    @Inject
    protected AndroidVersionChecker versionChecker;
    @Inject
    protected FileEncryptor fileEncryptor;
    @Inject
    protected EmmiReporter emmiReporter;

    /**
     * Listeners added by addHandler. While the list is non-empty, back and toolbar home call every
     * listener instead of navigating. dismissHandlers does not remove them, so navigation stays
     * intercepted until removeHandler empties the list.
     */
    protected List<CompletionListener> pendingHandlers = new ArrayList<>();
    private static final String TAG = FotoidentActivity.class.getCanonicalName();
    private PhotoidentResponse photoidentResponse;
    private IdentificationStepPresenter presenter;
    /**
     * Only activity results whose request code is in this list reach handleCameraResult. There,
     * 5711 is routed to the presenter's camera callback and 5811 to its video callback.
     */
    private static final List<Integer> requestCodes = new ArrayList<>();

    static {
        requestCodes.add(5711);
        requestCodes.add(5811);
    }

    @Inject
    protected LocalBroadcastManager broadcastManager;

    /**
     * Registered for the upload finished filter in onResume. It asks the presenter for a retake
     * and turns on only the confirm button state.
     */
    private final BroadcastReceiver statusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateFragmentStatus(true, false, false);
        }
    };

    /**
     * Registered for the upload failed filter. The response body carried in the broadcast is
     * logged, then mapped to button states and image errors by handleResponseBody.
     */
    private final BroadcastReceiver responseReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String responseMessage = BroadcastIntents.getResponseMessage(intent);
            mLogProvider.log(TAG, "json response body: " + responseMessage);
            handleResponseBody(responseMessage);
        }
    };

    /**
     * Trigger starting the actual fotoident. Find out which module is visible and if we need
     * to request the camera permission.
     */
    private void startProcess() {
        // A missing case status, or any status other than Neu, goes straight to the upload status
        // screen, so only a new case can start capturing. On Android M and later, every camera and
        // storage permission must already be granted, otherwise the permission screen is shown
        // first.
        CaseStatus idStatus = photoidentResponse.getCaseStatus();

        if (idStatus == null || idStatus.getStatusCode() != CaseStatus.StatusCode.Neu) {
            UploadStatusNavigator.showUploadStatus(getSupportFragmentManager(), photoidentResponse, false);
        } else if (versionChecker.isAtLeast(Build.VERSION_CODES.M)
                && !PermissionUtils.hasAllPermissions(this, PermissionUtils.CAMERA_STORAGE_PERMISSIONS)) {
            UploadStatusNavigator.showPermissions(getSupportFragmentManager(), photoidentResponse);
        } else {
            ModuleNavigation.showProcessDescriptionModuleForFotoident(getSupportFragmentManager(), photoidentResponse, false);
        }

    }

    private void dismissHandlers() {
        // Calls each listener's onComplete in registration order and leaves the list itself
        // unchanged.
        for (CompletionListener listener : pendingHandlers) {
            listener.onComplete();
        }
    }

    private void restorePresenter() {
        // After recreation the fragment in R.id.content survives but the presenter field does not.
        // A new presenter is wired to that fragment only when it is a GroupsView; for any other
        // fragment, presenter stays null and camera results are ignored.
        Fragment groupFragment = getSupportFragmentManager().findFragmentById(R.id.content);
        if (groupFragment instanceof GroupsView) {
            presenter = new IdentificationStepPresenter((GroupsView) groupFragment,
                    photoidentResponse, mLogProvider, mediaFileManager, fileEncryptor, mSchedulerProvider, emmiReporter);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results are dropped while no presenter exists, for example before showGroups has run.
        if (requestCodes.contains(requestCode) && presenter != null) {
            handleCameraResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // Pending listeners consume the back press; the default back handling runs only when none
        // are registered.
        if (!pendingHandlers.isEmpty()) {
            dismissHandlers();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.default_content_layout);
        // Injection has to happen before startProcess, which reads versionChecker, and before
        // restorePresenter, which hands the injected managers to the presenter.
        App.getInstance().getComponent().inject(this);

        ButterKnife.bind(this);

        setupToolbar();

        // Read on every creation, including recreation, so the presenter rebuilt below gets the
        // same response as the first run.
        photoidentResponse = getIntent().getParcelableExtra("POSTIDENT_PROCESS");

        // A null bundle marks the first creation; otherwise the existing fragments are reused
        // instead of starting the flow again.
        if (savedInstanceState == null) {
            startProcess();
        } else {
            restorePresenter();
            if (savedInstanceState.containsKey("IDENTIFICATION_STEP")) {
                IdentificationStep step =
                        savedInstanceState.getParcelable("IDENTIFICATION_STEP");

                // The saved step is applied only when a GroupsView presenter was rebuilt;
                // otherwise it is discarded.
                if (step != null && presenter != null) {
                    presenter.setCurrentStep(step);
                }
            }
        }

        // Cleared on every creation, recreation included.
        PreferenceStore.remove("PREFS_TEMPLATE_POSITION");
    }

    @Override
    protected void onDestroy() {
        pendingHandlers = null;
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // With listeners pending, home is consumed after notifying them. Otherwise it pops one
            // back stack entry, or returns false when the stack is empty, leaving the event
            // unhandled here.
            if (!pendingHandlers.isEmpty()) {
                dismissHandlers();
                return true;
            } else {
                FragmentManager fragmentManager = getSupportFragmentManager();

                if (fragmentManager.getBackStackEntryCount() > 0) {
                    fragmentManager.popBackStack();
                    return true;
                } else {
                    return false;
                }
            }
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onPause() {
        super.onPause();
        // Unregistering here pairs with the registration in onResume, so upload broadcasts sent
        // while paused are not received.
        broadcastManager.unregisterReceiver(statusReceiver);
        broadcastManager.unregisterReceiver(responseReceiver);
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Moves on only for request code 101 with every permission granted, passing true to the
        // description module. A denial leaves the current screen in place.
        if (requestCode == 101 && PermissionUtils.allGranted(grantResults)) {
            ModuleNavigation.showProcessDescriptionModuleForFotoident(getSupportFragmentManager(), photoidentResponse, true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        broadcastManager.registerReceiver(statusReceiver, BroadcastIntents.uploadFinishedFilter());
        broadcastManager.registerReceiver(responseReceiver, BroadcastIntents.uploadFailedFilter());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (presenter != null) {
            // Stores the presenter's current step so onCreate can hand it back after recreation.
            outState.putParcelable("IDENTIFICATION_STEP", presenter.getCurrentStep());
        }
        super.onSaveInstanceState(outState);
    }

    public void removeHandler(CompletionListener handler) {
        pendingHandlers.remove(handler);
    }

    private void handleCameraResult(int requestCode, int resultCode, Intent data) {
        // Any result other than OK clears the external media directory. When
        // EXTRA_CYCLOPS_ERROR_RECOVERABLE is present, the error is reported. A recoverable error
        // then shows ocr_failure_create_camera, and an unrecoverable one shows camera_error.
        if (resultCode != RESULT_OK) {
            if (null != data) {
                Bundle extras = data.getExtras();

                if (data.hasExtra("EXTRA_CYCLOPS_ERROR_RECOVERABLE")) {
                    boolean recoverable = extras.getBoolean("EXTRA_CYCLOPS_ERROR_RECOVERABLE");
                    AnalyticsHelper.reportCameraError(recoverable, "Fotoident");
                    if (!recoverable) {
                        Toast.makeText(this, getString(R.string.camera_error), Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(this, getString(R.string.ocr_failure_create_camera),
                                Toast.LENGTH_LONG).show();
                    }
                }
            }

            mediaFileManager.clearExternalDir();
        } else if (5711 == requestCode) {
            presenter.onCameraResult(extractCyclopsResult(data));
        } else if (5811 == requestCode) {
            presenter.onVideoResult(extractCyclopsResult(data));
        } else {
            mediaFileManager.clearExternalDir();
            // Reached only for an OK result whose request code is neither 5711 nor 5811; the
            // external directory is cleared before throwing.
            throw new IllegalStateException("Invalid result or request code");
        }
    }

    private void updateFragmentStatus(boolean isConfirmShown, boolean isPipShown,
                                      boolean isSdkShown) {
        // Each call first asks the presenter for a retake, then pushes the three flags to each
        // attached fragment that implements ButtonStateListener.
        if (presenter != null) {
            presenter.onRetakeRequested();
        }

        List<Fragment> fragments = getSupportFragmentManager().getFragments();

        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            if (fragment instanceof ButtonStateListener) {
                ((ButtonStateListener) fragment)
                        .updateButtonState(isConfirmShown, isPipShown, isSdkShown);
            }
        }
    }

    private void handleResponseBody(String responseMessage) {
        if (!TextUtils.isEmpty(responseMessage)) {
            // Codes are matched as substrings, and the first match wins. FI_D_002 sets the pip
            // flag, FI_D_003 to FI_D_006 set the sdk flag, and anything else clears all three. For
            // example, a body containing both FI_D_002 and FI_D_004 sets only the pip flag.
            if (responseMessage.contains("FI_D_002")) {
                updateFragmentStatus(false, true, false);
            } else if (responseMessage.contains("FI_D_003") ||
                    responseMessage.contains("FI_D_004") ||
                    responseMessage.contains("FI_D_005") ||
                    responseMessage.contains("FI_D_006")) {
                updateFragmentStatus(false, false, true);
            } else {
                updateFragmentStatus(false, false, false);
            }
            // The presenter receives the whole message for image errors, while an empty or null
            // message only resets the buttons.
            if (presenter != null) {
                presenter.onImageErrors(responseMessage);
            }
        } else {
            updateFragmentStatus(false, false, false);
        }
    }

    public void addHandler(CompletionListener handler) {
        pendingHandlers.add(handler);
    }

    public void showGroups(PhotoidentResponse photoidentResponse) {
        GroupsFragment groupsFragment = GroupsFragment.newInstance();

        // The presenter is bound to the new fragment before the transaction. It uses the passed
        // response, while the photoidentResponse field keeps what the intent delivered. Because
        // there is no back stack entry, back does not return to the previous screen.
        presenter = new IdentificationStepPresenter(groupsFragment,
                photoidentResponse, mLogProvider, mediaFileManager, fileEncryptor, mSchedulerProvider, emmiReporter);

        FragmentTransactions.replaceFragmentWithNoBackStack(groupsFragment,
                getSupportFragmentManager(), R.id.content);
    }

    public void showUploadStatus() {
        UploadStatusNavigator.showUploadUi(getSupportFragmentManager(), photoidentResponse);
    }

    private CyclopsResult extractCyclopsResult(Intent intent) {

        // Yields null when the intent has no result extra, and the callers pass that straight to
        // the presenter.
        return intent.getParcelableExtra("EXTRA_CYCLOPS_RESULT");
    }

    public void updateStep(IdentificationStep updateInfo) {
        // Patches every step in every group whose icon id matches, so steps sharing an icon id are
        // all updated. Null paths in the update leave the existing paths untouched.
        for (IdentificationGroup identfication : photoidentResponse.getIdentificationGroups()) {
            for (IdentificationStep step : identfication.getSteps()) {
                if (step.getIconId().equals(updateInfo.getIconId())) {
                    if (updateInfo.getImagePath() != null) {
                        step.setImagePath(updateInfo.getImagePath());
                    }
                    if (updateInfo.getVideoFilePath() != null) {
                        step.setVideoFilePath(updateInfo.getVideoFilePath());
                    }
                }
            }
        }
    }

}
