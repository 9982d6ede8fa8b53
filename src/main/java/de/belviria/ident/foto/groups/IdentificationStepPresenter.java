/*
 * Drives the identification screen: it wraps the response's groups for the view and opens a camera
 * for the chosen step. It then copies each captured file into the case directory, encrypts it and
 * attaches the encrypted path to the current step. The step being worked on is held in
 * currentStep, set by openStep or setCurrentStep, and every camera and upload callback writes to
 * that step, so a step must be opened before its result arrives. Failures reset or reject the step
 * and send an error report, and server image errors passed to onImageErrors mark the matching
 * steps rejected. After each change the send button is recomputed from the total file size, the
 * completeness of all groups and the skipAllowed flag.
 */
package de.belviria.ident.foto.groups;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import de.belviria.ident.util.FileUtils;
import de.belviria.ident.util.PreferenceStore;
import de.belviria.ident.util.Preconditions;
import de.belviria.ident.filecrypt.FileEncryptor;
import de.belviria.ident.foto.groups.item.GroupItem;
import de.belviria.ident.core.io.endpoint.uploaderror.ImageError;
import de.belviria.ident.core.reporting.EmmiReporter;
import de.belviria.ident.core.reporting.data.EmmiReport;
import de.belviria.ident.core.reporting.data.EventStatus;
import de.belviria.ident.core.reporting.data.IdentMethod;
import de.belviria.ident.core.reporting.data.LogEvent;
import de.belviria.ident.core.reporting.data.LogLevel;
import de.belviria.ident.foto.navigation.IdentificationStatusChecker;
import de.belviria.ident.foto.data.PhotoidentResponse;
import de.belviria.ident.foto.data.model.IdentificationGroup;
import de.belviria.ident.foto.data.model.IdentificationStep;
import de.belviria.ident.foto.data.model.Status;
import de.belviria.ident.foto.data.model.StepType;
import de.belviria.ident.logging.Logger;
import de.belviria.ident.scheduling.SchedulerProvider;
import de.belviria.ident.storage.MediaFileManager;
import de.norvivel.cyclops.data.CyclopsConfiguration;
import de.norvivel.cyclops.data.CyclopsResult;
import de.norvivel.cyclops.data.MediaType;

import java.io.File;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

/**
 * Presenter for showing, interacting with and manipulating the identification groups contained in the response.
 */
public class IdentificationStepPresenter implements GroupsPresenter
{
    /**
     * Receives every UI update; the constructor calls setPresenter on it so the view can route
     * user actions back to this presenter.
     */
    private final GroupsView view;

    /**
     * Source of the case id used for directories and for the file paths whose sizes are summed for
     * the send button.
     */
    private final PhotoidentResponse response;

    /* Representation of the groups holding the identification steps. */
    private final List<IdentificationGroup> groups;

    /* Encrypts captured media files. */
    private final FileEncryptor uploader;

    /**
     * Supplies the io scheduler on which copying is subscribed and the ui scheduler on which
     * results reach the view.
     */
    private final SchedulerProvider schedulers;

    /* Manage asynchronous tasks. */
    private final CompositeSubscription subscriptions;
    /**
     * Handles all file-system work here: building paths, copying into the case directory, summing
     * sizes and deleting files.
     */
    private final MediaFileManager fileHelper;
    /**
     * Receives the image-quality report and every upload-error report.
     */
    private final EmmiReporter reporter;
    /**
     * Target of all later camera and upload callbacks; it stays null until openStep or
     * setCurrentStep runs.
     */
    private IdentificationStep currentStep;
    /**
     * Set only by startVideoCapture and read by failStep and uploadCurrentStep, so a video result
     * is handled correctly only after startVideoCapture has run for it.
     */
    private String videoPath;

    /* Set when upload errors were handled; passed on to the send button. */
    private boolean skipAllowed;

    /**
     * Creates the presenter and attaches it to the view.
     * @param view Fragment/Activity where presenter is attached
     * @param response photoident response
     * @param logger logger
     * @param fileHelper File utility class
     * @param uploader encrypts captured media files
     * @param schedulers scheduler provider for observable subscriptions
     * @param reporter EMMI reporter
     */
    public IdentificationStepPresenter(final GroupsView view,
            final PhotoidentResponse response,
            final Logger logger,
            final MediaFileManager fileHelper,
            final FileEncryptor uploader,
            final SchedulerProvider schedulers,
            final EmmiReporter reporter)
    {
        this.view = Preconditions.checkNotNull(view);
        this.response = Preconditions.checkNotNull(response);
        this.groups = Preconditions.checkNotNull(response.getIdentificationGroups());
        // The logger is only checked for null and is not stored.
        Preconditions.checkNotNull(logger);
        this.fileHelper = Preconditions.checkNotNull(fileHelper);
        this.uploader = Preconditions.checkNotNull(uploader);
        this.schedulers = Preconditions.checkNotNull(schedulers);
        this.reporter = Preconditions.checkNotNull(reporter);
        this.view.setPresenter(this);
        this.subscriptions = new CompositeSubscription();
    }

    /**
     * Deletes whatever is at the recorded video path, recursively, then marks the current step
     * rejected with the given message key and redraws the list.
     */
    private void failStep(final String message)
    {
        fileHelper.deleteRecursive(new File(videoPath));
        this.view.markStepRejected(this.currentStep, message);
        this.view.refreshSteps();
    }

    private void showGroups()
    {
        // Keeps the groups in their given order, one item per group.
        final List<GroupItem> items = GroupItem.wrapGroups(this.groups);
        this.view.setSteps(items);
    }

    /**
     * Updates the send button in the groups view with the current file size
     * and whether all groups are complete.
     */
    private void updateSendButton()
    {
        // Pattern "0.0" gives exactly one decimal place, for example 2.36 MB shows as "2.4" and
        // 0.04 MB as "0.0".
        final DecimalFormat df = new DecimalFormat("0.0");
        // Total size in MB of all files currently assigned to the response, which covers every
        // step, not only the current one.
        final double filesize = this.fileHelper.totalSizeMb(this.response.getAssignedFotoidentFilePaths());
        final boolean allMandatoryGroupsFinished = IdentificationStatusChecker.isAllGroupsComplete(this.groups);
        // The view decides how to render the button from the formatted size, the skip flag and
        // whether all groups are complete.
        this.view.updateSendButton(df.format(filesize), skipAllowed, allMandatoryGroupsFinished);
    }

    @Override
    public void deleteAllFiles()
    {
        // Removes photo-directory content other than that of this case id, then stores the case
        // id.
        this.fileHelper.clearPhotoDirExcept(this.response.getCaseId());
        // reportUploadError reads this key, so until this runs error reports carry whatever case
        // id was stored before.
        PreferenceStore.putString("PREF_CASE_ID", this.response.getCaseId());
    }

    @Override
    public void start()
    {
        showGroups();
        updateSendButton();
    }

    @Override
    public void stop()
    {
        // Clearing unsubscribes the pending photo copy-and-encrypt chains so their callbacks no
        // longer reach the view.
        if (this.subscriptions.hasSubscriptions())
        {
            this.subscriptions.clear();
        }
    }

    /**
     * Handles the acquired image:
     * - Report image quality info if available
     * - Upload the image.
     *
     * @param result Cyclops result
     */
    public void onCameraResult(final CyclopsResult result)
    {
        // A null result or one without a file name changes nothing: no report, no upload, no step
        // update.
        if (result != null && result.getFilename() != null && !result.getFilename().isEmpty())
        {
            // The quality report is sent before the upload starts and does not affect it.
            if (result.hasQualityReportData())
            {
                reportQuality(result);
            }
            uploadPhoto(result.getFilename());
        }
    }

    private void reportQuality(final CyclopsResult result)
    {
        final Map<String, String> blurValue = new HashMap<>();
        blurValue.put("blurValue", String.valueOf(result.getQualityReportData().getBlurryFactor()));
        blurValue.put("imagePath", FileUtils.getFileNameWithoutExtension(new File(result.getFilename())));
        // The report carries the blur factor and the image file name without its extension.
        this.reporter.send(new EmmiReport(LogEvent.PH_IMAGE_QUALITY, blurValue));
    }

    @Override
    public void openStep(final IdentificationGroup group, final IdentificationStep step)
    {
        // currentStep is assigned before the closed check, so even a closed step becomes the
        // target of later callbacks.
        this.currentStep = step;

        if (step.getStatus().equals(Status.CLOSED))
        {
            return;
        }

        // VIDEO steps go to the configured video capture; every other step type opens the photo
        // camera.
        if (step.getStepType().equals(StepType.VIDEO))
        {
            startVideoCapture(step);
        }
        else
        {
            showPhotoStep(group, step);
        }
    }

    public void onRetakeRequested()
    {
        // No code here resets skipAllowed, so once set it stays true for the presenter's lifetime.
        this.skipAllowed = true;
        updateSendButton();
    }

    private void showPhotoStep(final IdentificationGroup group, final IdentificationStep step)
    {
        // The photo target path is derived from the step's file name.
        final String path = this.fileHelper.getExternalPhotoPath(step.getFileName());
        this.view.openCamera(group, step, path);
    }

    /*
    - Copy the recorded video into the case directory
    - Encrypt it and attach it to the current step
     */
    private void uploadCurrentStep()
    {
        // The dialog is shown before copying; both outcomes hide it again, through onVideoUploaded
        // or onUploadFailed with video set to true.
        this.view.showEncryptionDialog();
        final File videoFile = new File(this.videoPath);
        // The raw recording is deleted in both outcomes, so on success only the encrypted copy
        // remains.
        this.fileHelper.copyToCaseDir(videoFile, this.response.getCaseId(), "photo")
                .subscribeOn(this.schedulers.io())
                .observeOn(this.schedulers.ui())
                .flatMap((Func1<File, Observable<File>>) this.uploader::encryptAsync)
                .subscribe(file ->
                {
                    this.fileHelper.deleteIfExists(videoFile);
                    onVideoUploaded(file);
                }, throwable ->
                {
                    this.fileHelper.deleteIfExists(videoFile);
                    onUploadFailed(throwable, true);
                });
    }

    private void reportUploadError(final File file, final String message)
    {
        // The report uses the case id stored in preferences by deleteAllFiles, not the one from
        // the response.
        final Map<String, String> data = new HashMap<>();
        data.put("fileName", file.getName());
        data.put("reason", message);
        this.reporter.send(new EmmiReport(LogEvent.MISC_ERROR, PreferenceStore.getString("PREF_CASE_ID"), IdentMethod.PHOTO, LogLevel.ERROR, data, EventStatus.ERROR, "error uploading file"));
    }

    /*
    - Open Cyclops with video config
     */
    private void startVideoCapture(final IdentificationStep step)
    {
        this.videoPath = this.fileHelper.getExternalVideoPath(step.getFileName());
        // The camera receives the video path split into its parent directory and base name, with
        // MP4 as the output type.
        final CyclopsConfiguration.CyclopsConfigurationBuilder configBuilder = new CyclopsConfiguration.CyclopsConfigurationBuilder(
                FileUtils.getParentPath(new File(this.videoPath)),
                FileUtils.getFileNameWithoutExtension(new File(this.videoPath)),
                MediaType.MP4,
                null,
                null);

        configBuilder.setEnableAutoFlash(false);
        configBuilder.setEnableCameraSwitch(true);
        configBuilder.setEnableAudioEncoder(false);
        configBuilder.setVideoEncodingBitRate(512_000);
        configBuilder.setVideoFrameRate(13);
        configBuilder.setVideoMaxLength(3);
        configBuilder.setRequiresAdvancedProcessing(false);
        this.view.openCameraWithConfig(configBuilder.build());
    }

    /**
     * Checks run in a fixed order: null, then extension, then size. For example, a ".mp4" of 14.2
     * MB fails with "sizeLimitReached", one of 12.9 MB is uploaded, and a ".3gp" fails with
     * "invalidFormat" whatever its size.
     */
    public void onVideoResult(final CyclopsResult result)
    {
        if (result == null)
        {
            failStep("emptyFile");
            return;
        }

        final double size = this.fileHelper.getFileSizeMb(result.getFilename());
        final String extension = this.fileHelper.getExtension(result.getFilename());

        // String.equals makes this an exact, case-sensitive comparison that includes the dot.
        if (!extension.equals(".mp4"))
        {
            failStep("invalidFormat");
        }
        else
         if (size > 13)
        {
            // The limit is strictly greater than 13 MB as reported by getFileSizeMb, so exactly 13
            // still uploads.
            failStep("sizeLimitReached");
        }
        else
        {
            uploadCurrentStep();
        }
    }

    private void uploadPhoto(final String path)
    {
        final File file = new File(path);
        // Same copy-then-encrypt chain as for video, but without the encryption dialog.
        final Observable<File> observable = this.fileHelper.copyToCaseDir(file, this.response.getCaseId(), "photo");

        // Added to subscriptions so stop() can cancel it; the camera's original file is deleted in
        // both outcomes.
        this.subscriptions.add(
                observable.flatMap((Func1<File, Observable<File>>) this.uploader::encryptAsync)
                        .subscribeOn(this.schedulers.io())
                        .observeOn(this.schedulers.ui())
                        .subscribe(encrypted ->
                        {
                            this.fileHelper.deleteIfExists(file);
                            onPhotoUploaded(encrypted);
                        }, throwable ->
                        {
                            this.fileHelper.deleteIfExists(file);
                            onUploadFailed(throwable, false);
                        })
        );
    }

    private void onPhotoUploaded(final File encryptedFile)
    {
        // A zero-length encrypted file counts as a failure: it is reported and the step is
        // rejected with "emptyFile" instead of receiving a path.
        if (encryptedFile.length() == 0)
        {
            reportUploadError(encryptedFile, "empty file");
            this.view.markStepRejected(this.currentStep, "emptyFile");
        }
        else
        {
            // On success the step gets the absolute encrypted path and the encrypted flag, then
            // reopens in the view.
            this.currentStep.setImagePath(encryptedFile.getAbsolutePath());
            this.currentStep.setIsEncrypted(true);
            this.view.openStep(this.currentStep);
        }
        // The button and the list refresh in both branches.
        updateSendButton();
        this.view.refreshSteps();
    }

    private void onVideoUploaded(final File encryptedFile)
    {
        // Unlike photos, a video result gets no empty-file check before it is attached.
        this.currentStep.setVideoFilePath(encryptedFile.getAbsolutePath());
        this.currentStep.setIsEncrypted(true);
        this.view.openStep(this.currentStep);
        updateSendButton();
        this.view.hideDialog();
        this.view.refreshSteps();
        this.view.showSuccessSnackbar();
    }

    private void onUploadFailed(final Throwable throwable, final boolean video)
    {
        // The flag only decides whether the encryption dialog must be hidden, since photo uploads
        // never show it.
        if (video)
        {
            this.view.hideDialog();
        }
        // The step's files are reset before reporting, and the report is named after the step's
        // file name, not the copied file.
        this.currentStep.resetFiles();
        // String.valueOf turns a null exception message into the text "null" rather than failing.
        reportUploadError(new File(this.currentStep.getFileName()), String.valueOf(throwable.getMessage()));
        updateSendButton();
        this.view.refreshSteps();
    }

    /**
     * Marks the steps named in the failed uploads as rejected and updates the send button.
     *
     * @param json list of failed uploads
     */
    public void onImageErrors(final String json)
    {
        ImageError[] error;

        try
        {
            final Gson gson = new Gson();
            error = gson.fromJson(json, ImageError[].class);
        }
        catch (final IllegalStateException | JsonSyntaxException e)
        {
            // If parsing fails, no step is rejected but skipping is still
            // enabled.
            onRetakeRequested();
            return;
        }

        // Each error's parameter name is cut at its first underscore, for example "passport_page1"
        // becomes "passport". Any step whose file name or whose group's id equals that prefix is
        // rejected, so matching a group id rejects every step in that group.
        for (final ImageError singleError : error)
        {
            final String parameterName = singleError.getParameterName();

            // Errors without a parameter name are skipped entirely and do not enable skipping.
            if (!TextUtils.isEmpty(parameterName))
            {
                final String fileName = parameterName.split("_")[0];
                // Only this error code also sends an upload-error report; every named error still
                // rejects its matching steps.
                if ("FI_D_002".equals(singleError.getErrorCode()))
                {
                    reportUploadError(new File(fileName), "upload failure");
                }

                if (this.groups != null)
                {
                    for (final IdentificationGroup group : this.groups)
                    {
                        for (final IdentificationStep step : group.getSteps())
                        {
                            if (step.getFileName().equals(fileName) || group.getGroupId().equals(fileName))
                            {
                                step.setStatusMessage(singleError.getErrorText());
                                step.setStatus(Status.REJECTED);
                                // The list is redrawn once for each matching step.
                                this.view.refreshSteps();
                            }
                        }
                    }
                }

                // Runs once per named error, so each one also recomputes the send button.
                onRetakeRequested();
            }
        }
    }

    /**
     * Get current step
     *
     * @return current step
     */
    public IdentificationStep getCurrentStep()
    {
        return this.currentStep;
    }

    /**
     * Set current step
     *
     * @param currentStep identification step
     */
    public void setCurrentStep(final IdentificationStep currentStep)
    {
        // Replaces the step that later camera and upload callbacks write to.
        this.currentStep = currentStep;
    }
}
