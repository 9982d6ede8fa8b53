/*
 * Permission screen for the photo and video cases. The confirm button goes through the presenter,
 * which calls back requestCameraPermission for photo or requestVideoPermissions for video. Each
 * sends the base reporting events first, then asks the system only if not all permissions in its
 * set are granted yet. It uses code 101 for camera and storage, and 202 for camera, storage and
 * microphone. For video, onboarding is shown either at once, when all three are already granted,
 * or after a result for code 202 grants all three. The microphone row is hidden for photo cases.
 */
package de.belviria.ident.core.permission;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import de.peldelia.postident.R;
import de.belviria.ident.util.Preconditions;
import de.belviria.ident.core.io.endpoint.CaseType;
import de.belviria.ident.core.io.endpoint.cases.IdentResponse;
import de.belviria.ident.core.io.endpoint.modules.util.ModuleNavigation;
import de.belviria.ident.core.reporting.data.EmmiReport;
import de.belviria.ident.core.reporting.data.EventStatus;
import de.belviria.ident.core.reporting.data.IdentMethod;
import de.belviria.ident.core.reporting.data.LogEvent;
import de.belviria.ident.core.reporting.data.LogLevel;
import de.belviria.ident.video.VideoChatSession;
import de.belviria.ident.video.VideoidentActivity;
import de.belviria.ident.video.data.VideoidentResponse;
import de.belviria.ident.video.service.server.WorkflowState;

/**
 * User interface to request the permissions for the video and photo identification.
 */
public class VideoAndFotoPermissionFragment extends BasePermissionFragment {
    /**
     * Microphone permission currently not needed for photo ident.
     */
    @BindView(R.id.linearlayout_microphone)
    LinearLayout mMicrophoneLinearLayout;

    /**
     * Hide the microphone permission for photo ident.
     */
    private void hideMicrophoneIfFoto() {
        // mMicrophoneLinearLayout must be bound before this runs, which is why onCreateView calls
        // it only after ButterKnife.bind.
        if (identResponse.getCaseType() == CaseType.FOTOIDENT) {
            mMicrophoneLinearLayout.setVisibility(View.GONE);
        }
    }

    private void showVideoOnboarding() {
        // The casts expect the case object to be a VideoidentResponse and the host to be a
        // VideoidentActivity; only the video paths call this.
        ModuleNavigation.showProcessDescriptionModuleForVideoident(getActivity().getSupportFragmentManager(), (VideoidentResponse) identResponse, true);
        ((VideoidentActivity) getActivity()).setState(WorkflowState.VIDEO_ONBOARDING);
    }

    public static VideoAndFotoPermissionFragment newInstance(IdentResponse identResponse) {
        Preconditions.checkNotNull(identResponse);

        Bundle args = new Bundle();

        VideoAndFotoPermissionFragment fragment = new VideoAndFotoPermissionFragment();
        args.putParcelable("POSTIDENT_PROCESS", identResponse);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void requestCameraPermission() {
        super.requestCameraPermission();

        // If we do not have the permission, request it.
        if (!PermissionUtils.hasAllPermissions(getActivity(),
                PermissionUtils.CAMERA_STORAGE_PERMISSIONS)) {
            // onRequestPermissionsResult below handles only code 202, so this photo request gets
            // no follow-up here.
            ActivityCompat.requestPermissions(getActivity(), PermissionUtils.CAMERA_STORAGE_PERMISSIONS,
                    101);
        }
    }

    @Override
    public void requestVideoPermissions() {
        super.requestVideoPermissions();

        // If we do not have the permission, request it.
        if (!PermissionUtils.hasAllPermissions(getActivity(),
                PermissionUtils.CAMERA_STORAGE_AUDIO_PERMISSIONS)) {
            ActivityCompat.requestPermissions(getActivity(), PermissionUtils.CAMERA_STORAGE_AUDIO_PERMISSIONS,
                    202);
        } else {
            // All three are already granted, so the system dialog is skipped and onboarding opens
            // right away.
            showVideoOnboarding();
        }
    }

    @OnClick(R.id.button_confirm_permission)
    protected void displayPermission() {
        presenter.checkPermissions();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate reads identResponse from the arguments, so it must run before the case
        // type check below.
        super.onCreate(savedInstanceState);
        if (identResponse.getCaseType() == CaseType.VIDEOIDENT) {
            // Marks the shared video session as being at the permission step.
            VideoChatSession.getInstance().setState(WorkflowState.PERMISSION_VIDEOIDENT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_video_and_foto_permissions, container, false);
        ButterKnife.bind(this, root);

        hideMicrophoneIfFoto();
        return root;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the video request is handled. Flags are matched by permission name, not position.
        // For example, permissions [CAMERA, WRITE_EXTERNAL_STORAGE, RECORD_AUDIO] with results
        // [GRANTED, GRANTED, DENIED] leave recordGranted false, so onboarding is not shown and the
        // microphone report is sent as an error.
        if (requestCode == 202) {
            boolean cameraGranted = false;
            boolean recordGranted = false;
            boolean storageGranted = false;

            // An empty result array leaves all three flags false.
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    switch (permissions[i]) {
                        case Manifest.permission.CAMERA:
                            cameraGranted = true;
                            break;
                        case Manifest.permission.RECORD_AUDIO:
                            recordGranted = true;
                            break;
                        case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                            storageGranted = true;
                            break;
                    }
                }
            }
            if (cameraGranted && recordGranted && storageGranted) {
                showVideoOnboarding();
            }

            // Both reports go out whatever the outcome. Level and status follow each single flag,
            // so a granted camera is reported as success even when onboarding did not start.
            reporter.send(new EmmiReport(LogEvent.MR_CAM_PERMISSION_RESULT,
                    identResponse != null ? identResponse.getCaseId() : null,
                    IdentMethod.VIDEO,
                    cameraGranted ? LogLevel.INFO : LogLevel.ERROR, null,
                    cameraGranted ? EventStatus.SUCCESS : EventStatus.ERROR, null));

            reporter.send(new EmmiReport(LogEvent.MR_MIC_PERMISSION_CHECK_RESULT,
                    identResponse != null ? identResponse.getCaseId() : null,
                    IdentMethod.VIDEO,
                    recordGranted ? LogLevel.INFO : LogLevel.ERROR, null,
                    recordGranted ? EventStatus.SUCCESS : EventStatus.ERROR, null));
        }
    }
}
