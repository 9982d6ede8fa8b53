/*
 * Shows the groups overview screen and acts as the GroupsView for a GroupsPresenter given through
 * setPresenter. onCreateView injects the file repository, binds the views and wires the adapter so
 * a tapped step goes to presenter.openStep. onResume registers the fragment with the
 * FotoidentActivity and starts the presenter, and onPause reverses both. The presenter drives the
 * screen back through setSteps, refreshSteps, updateSendButton, the dialog and snackbar calls, and
 * openCamera or openCameraWithConfig. Those two start the camera activity for a result delivered
 * to the hosting activity, and onComplete may show a confirmation that deletes all files and
 * finishes the activity.
 */
package de.belviria.ident.foto.groups;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.snackbar.Snackbar;

import de.peldelia.postident.R;
import de.belviria.ident.App;
import de.belviria.ident.listeners.CompletionListener;
import de.belviria.ident.util.FileUtils;
import de.belviria.ident.util.Preconditions;
import de.belviria.ident.storage.MediaFileManager;
import de.belviria.ident.core.io.endpoint.modules.pictureshot.QualityFeatureMapper;
import de.belviria.ident.foto.FotoidentActivity;
import de.belviria.ident.foto.cyclopsplugins.template.CameraTemplatePlugin;
import de.belviria.ident.foto.data.PhotoidentModules;
import de.belviria.ident.foto.data.model.IdentificationGroup;
import de.belviria.ident.foto.data.model.IdentificationStep;
import de.belviria.ident.foto.data.model.Status;
import de.belviria.ident.foto.data.model.StepType;
import de.belviria.ident.foto.groups.item.GroupItem;
import de.belviria.ident.foto.groups.listener.StepListener;
import de.norvivel.cyclops.CyclopsCameraActivity;
import de.norvivel.cyclops.data.CyclopsConfiguration;
import de.norvivel.cyclops.data.MediaType;
import de.norvivel.cyclops.plugins.CyclopsPlugin;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class GroupsFragment extends Fragment implements GroupsView, CompletionListener {

    private static final String TAG = GroupsFragment.class.getSimpleName();

    /**
     * Must be set through setPresenter before onResume, because onResume, onPause, the step
     * listener and the cancel dialog all call it without a null check.
     */
    private GroupsPresenter presenter;

    private GroupsAdapter adapter;

    /**
     * Created anew by each showEncryptionDialog call; hideDialog dismisses the most recent one.
     */
    private Dialog encryptionDialog;

    @BindView(R.id.content)
    protected CoordinatorLayout mCoordinatorWrapper;

    @BindView(R.id.steps)
    protected RecyclerView mRecyclerView;

    @BindView(R.id.send_button)
    protected Button mSendButton;

    /**
     * Set through the app component in onCreateView, before any click can reach sendButtonClicked.
     */
    @Inject
    protected MediaFileManager repository;

    /**
     * Yes deletes every file through the presenter and finishes the hosting activity, while No
     * only dismisses the dialog and leaves files and screen as they were.
     */
    private void showCancelDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity(), R.style.Theme_Post_Dialog);
        dialogBuilder.setTitle(getString(R.string.process_cancel_dialog_title));
        dialogBuilder.setMessage(getString(R.string.process_cancel_message_delete_files));
        dialogBuilder.setPositiveButton(getString(R.string.default_btn_yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                presenter.deleteAllFiles();
                Log.d(TAG, "All files are deleted!");
                Log.d(TAG, "Case id from group overview is saved!");
                getActivity().finish();
            }
        });
        dialogBuilder.setNegativeButton(getString(R.string.default_btn_no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        final AlertDialog alert = dialogBuilder.create();
        alert.show();
    }


    private void launchCamera(IdentificationGroup group, final IdentificationStep step, String target) {
        // The cast expects the app's ident modules to be PhotoidentModules; quality features are
        // set only when the modules and their picture shot settings exist.
        final PhotoidentModules feature = (PhotoidentModules) App.getInstance().getIdentModules();
        final QualityFeatureMapper mapper = new QualityFeatureMapper();
        // The target path is split into its parent directory and its file name without extension,
        // so a/b/front.jpg gives a/b and front, and the camera writes a JPEG there.
        final CyclopsConfiguration.CyclopsConfigurationBuilder builder = new CyclopsConfiguration.CyclopsConfigurationBuilder(FileUtils.getParentPath(new File(target)), FileUtils.getFileNameWithoutExtension(new File(target)), MediaType.JPEG, null, null);
        builder.setEnableAutoFlash(false);
        builder.setEnableCameraSwitch(true);
        builder.enableReporting(true);
        if (feature != null && feature.getPictureShot() != null) {
            builder.setQualityFeatureList(mapper.mapToCyclopsFeatureList(feature.getPictureShot().getQualityFeatureList()));
        }
        final List<CyclopsPlugin> pluginList = new ArrayList<>();
        // Exactly one plugin is passed: the template plugin built for this group and step type.
        pluginList.add(createPlugin(group.getGroupId(), step.getStepType()));
        builder.setPluginList(pluginList);
        builder.setRequiresAdvancedProcessing(false);
        final Intent cyclopsIntent = new Intent(getActivity(), CyclopsCameraActivity.class);
        cyclopsIntent.putExtra("EXTRA_CONFIGURATION", builder.build());
        // Started from the activity rather than the fragment, so the result with request code 5711
        // goes to the hosting activity's onActivityResult.
        getActivity().startActivityForResult(cyclopsIntent, 5711);
    }


    /**
     * Builds the template plugin's bundle from the group id, a localized page name for image
     * front, image back or video steps, and the step type name; any other step type gets an empty
     * page name.
     */
    private CyclopsPlugin createPlugin(final String groupId, final StepType stepType) {
        String pagename;

        switch (stepType) {
            case IMAGEFRONT:
                pagename = getContext().getString(R.string.template_step_imagefront);
                break;
            case IMAGEBACK:
                pagename = getContext().getString(R.string.template_step_imageback);
                break;
            case VIDEO:
                pagename = getContext().getString(R.string.template_step_video);
                break;
            default:
                pagename = "";
                break;
        }
        Bundle bundle = new Bundle();
        bundle.putString("IDENTIFICATION_GROUP", groupId);
        bundle.putString("IDENTIFICATION_PAGENAME", pagename);
        bundle.putString("IDENTIFICATION_STEPTYPE", stepType.toString());
        final CyclopsPlugin result = new CyclopsPlugin();
        result.setPluginClass(CameraTemplatePlugin.class);
        result.setPluginBundle(bundle);
        return result;
    }

    public static GroupsFragment newInstance() {
        return new GroupsFragment();
    }

    @Override
    public void refreshSteps() {
        adapter.refresh();
    }

    @Override
    public void onComplete() {
        // Acts only when the fragment manager has no back stack entries; otherwise completion does
        // nothing here.
        final int count = getFragmentManager().getBackStackEntryCount();
        if (count == 0) {
            showCancelDialog();
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.groups_fragment, container, false);
        // Injection runs before binding, so repository is set before the send button can be
        // clicked.
        App.getInstance().getComponent().inject(this);
        ButterKnife.bind(this, v);
        adapter = new GroupsAdapter(getActivity());
        mRecyclerView.setHasFixedSize(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(adapter);
        // The listener reads presenter at tap time, so a presenter set after this point is still
        // used.
        adapter.setListener(new StepListener() {
            @Override
            public void onStepSelected(final IdentificationGroup group, final IdentificationStep step) {
                presenter.openStep(group, step);
            }
        });
        return v;
    }

    @Override
    public void onPause() {
        ((FotoidentActivity) getActivity()).removeHandler(this);
        // Unregisters from the activity and stops the presenter, the reverse order of onResume.
        presenter.stop();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        ((FotoidentActivity) getActivity()).addHandler(this);
        presenter.start();
    }

    @Override
    public void hideDialog() {
        encryptionDialog.dismiss();
    }

    @OnClick(R.id.send_button)
    public void sendButtonClicked() {
        // The external directory is cleared on every click, but the upload status is shown only
        // while the button is enabled.
        repository.clearExternalDir();
        if (mSendButton.isEnabled()) {
            ((FotoidentActivity) getActivity()).showUploadStatus();
        }
    }

    @Override
    public void showEncryptionDialog() {
        encryptionDialog = new Dialog(getContext(), R.style.Theme_Post_Dialog);
        encryptionDialog.setContentView(R.layout.dialog_encryption);
        // Not cancelable, so the dialog stays until hideDialog is called.
        encryptionDialog.setCancelable(false);
        encryptionDialog.show();
    }

    @Override
    public void showSuccessSnackbar() {
        Snackbar snackbar = Snackbar.make(mCoordinatorWrapper, "", Snackbar.LENGTH_LONG);

        // The snackbar's own text is hidden, and a custom layout with the success text is inserted
        // at index 0 of its layout.
        Snackbar.SnackbarLayout layout = (Snackbar.SnackbarLayout) snackbar.getView();

        TextView textview = layout.findViewById(R.id.snackbar_text);
        textview.setVisibility(View.INVISIBLE);

        View snackbarView = LayoutInflater.from(getContext()).inflate(R.layout.custom_snackbar, null);

        TextView title = snackbarView.findViewById(R.id.text);
        title.setText(getString(R.string.successful_created_video));
        layout.addView(snackbarView, 0);
        snackbar.show();
    }

    @Override
    public void setPresenter(final GroupsPresenter presenter) {
        // A null presenter is rejected here before the field is set.
        Preconditions.checkNotNull(presenter);
        this.presenter = (GroupsPresenter) presenter;
    }

    @Override
    public void updateSendButton(final String image, final boolean allSend, final boolean enable) {
        // image is formatted into the send text, or into the resend text when allSend is true;
        // enable alone decides whether the button can be pressed.
        String sendButtonText = getString(R.string.send_documents, image);
        if (allSend) {
            sendButtonText = getString(R.string.resend_documents, image);
        }
        mSendButton.setEnabled(enable);
        mSendButton.setText(sendButtonText);
    }

    @Override
    public void openCamera(final IdentificationGroup group, final IdentificationStep step, final String target) {
        launchCamera(group, step, target);
    }


    @Override
    public void openCameraWithConfig(CyclopsConfiguration configuration) {
        startCameraActivity(configuration);
    }

    @Override
    public void markStepRejected(final IdentificationStep step, final String messageCode) {
        // The step is marked rejected for any code, but only the three known codes set a message,
        // so any other code keeps the step's previous status message.
        step.setStatus(Status.REJECTED);
        switch (messageCode) {
            case "invalidFormat":
                step.setStatusMessage(getString(R.string.video_file_format_error_text));
                break;
            case "sizeLimitReached":
                step.setStatusMessage(getString(R.string.video_file_size_error_text));
                break;
            case "emptyFile":
                step.setStatusMessage(getString(R.string.empty_file_error));
                break;
        }
    }

    @Override
    public void setSteps(final List<GroupItem> items) {
        // Replaces the adapter's list with a copy and redraws all sections.
        adapter.setItems(items);
    }

    @Override
    public void openStep(final IdentificationStep step) {
        ((FotoidentActivity) getActivity()).updateStep(step);
    }

    /**
     * Launches the camera the same way as launchCamera but with a ready configuration and request
     * code 5811, so the hosting activity can tell the two results apart.
     */
    private void startCameraActivity(CyclopsConfiguration config) {
        Intent intent = new Intent(getActivity(), CyclopsCameraActivity.class);
        intent.putExtra("EXTRA_CONFIGURATION", config);
        getActivity().startActivityForResult(intent, 5811);
    }
}
