/*
 * Sends the finished case: on creation it zips the case's photo directory off the main thread,
 * starts the upload service with a PUT of that zip and reports the zip size. Progress arrives as
 * local broadcasts only while the fragment is resumed. Final outcomes arrive through
 * updateButtonState, and an outcome stored under UPLOAD_STATE is applied on resume and then
 * removed. Cancelling or onComplete during the upload asks for confirmation before stopping the
 * service; after a failure, the fail icon or onComplete just pops the fragment.
 */
package de.belviria.ident.foto.ui.fragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import de.peldelia.postident.R;
import de.belviria.ident.App;
import de.belviria.ident.core.io.upload.UploadClient;
import de.belviria.ident.core.io.upload.UploadService;
import de.belviria.ident.network.client.ApiClientFactory;
import de.belviria.ident.core.reporting.AnalyticsHelper;
import de.belviria.ident.core.reporting.EmmiReporter;
import de.belviria.ident.core.reporting.data.EmmiReport;
import de.belviria.ident.core.reporting.data.LogEvent;
import de.belviria.ident.foto.FotoidentActivity;
import de.belviria.ident.foto.navigation.UploadStatusNavigator;
import de.belviria.ident.foto.data.PhotoidentResponse;
import de.belviria.ident.foto.uploadstatus.ButtonStateListener;
import de.belviria.ident.listeners.CompletionListener;
import de.belviria.ident.storage.MediaFileManager;
import de.belviria.ident.util.PreferenceStore;
import de.belviria.ident.util.Preconditions;
import de.belviria.ident.video.service.broadcast.BroadcastIntents;

import java.io.File;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Added to the FotoidentActivity as a handler in onStart and removed in onStop; onComplete and
 * updateButtonState are its entry points from outside.
 */
public class FragmentUploadUI extends BaseIdentFragment implements CompletionListener, ButtonStateListener
{
    /**
     * Kept so that dismissDialog can close the cancel confirmation when the view is destroyed or a
     * final state is shown.
     */
    private Dialog progressDialog;

    /**
     * These views are bound in onCreateView and set to null on unbind, so code that may run after
     * onDestroyView must check them for null, as updateProgress does.
     */
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;

    @BindView(R.id.textview_upload)
    TextView mUploadText;

    @BindView(R.id.upload_fail)
    ImageView mUploadFail;

    @BindView(R.id.upload_cancel)
    ImageView mUploadClose;

    @BindView(R.id.upload_progress_bar)
    ProgressBar mUploadProgressBar;

    /**
     * Injected in onCreate and used to register the progress receiver between onResume and
     * onPause.
     */
    @Inject
    protected LocalBroadcastManager broadcastManager;

    /*
    Photoident response passed in the fragment arguments.
     */
    private PhotoidentResponse response;

    /**
     * Injected in onCreate; used for zipping and for converting byte counts to MB.
     */
    @Inject
    MediaFileManager fileHelper;

    /* Manage asynchronous tasks. */
    private CompositeSubscription subscriptions;

    /* View binding. */
    private Unbinder unbinder;

    /**
     * Receives the zip-size report after the service has started.
     */
    @Inject
    protected EmmiReporter reporter;

    /*
    Broadcast receiver that informs any upload progress to the user.
     */

    private final BroadcastReceiver uploadReceiver = new BroadcastReceiver()
    {

        /*
        Read the upload progress from the broadcast intent and call the UI update method with it and the data uploaded.
         */

        @Override
        public final void onReceive(final Context context, final Intent intent)
        {
            final int percentage = BroadcastIntents.getUploadPercentage(intent);
            final long data = BroadcastIntents.getUploadedData(intent);
            final long dataTotal = BroadcastIntents.getTotalUploadedData(intent);
            // Forwards percentage, uploaded bytes and total bytes unchanged to updateProgress.
            FragmentUploadUI.this.updateProgress(percentage, data, dataTotal);
        }
    };

    /**
     * Restore the stored upload state to the UI and clear it.
     */
    private void restoreUploadState()
    {
        int state = PreferenceStore.getInt("UPLOAD_STATE");
        // Removed right after reading so a stored result is applied only once.
        PreferenceStore.remove("UPLOAD_STATE");
        /* 11: upload complete, 10: upload failed */
        if (state == 11)
        {
            // Any value other than 11 or 10 leaves the UI unchanged.
            showUploadSuccess();
        }
        else
         if (state == 10)
        {
            showSendFailed();
        }
    }

    /**
     * Dismisses the cancel dialog if it is showing.
     */
    private void dismissDialog()
    {
        // No dialog exists before showCancelDialog has run.
        if (this.progressDialog != null && this.progressDialog.isShowing())
        {
            this.progressDialog.dismiss();
        }
    }

    /**
     * Pops the back stack.
     */
    private void popFragment()
    {
        // getFragmentManager returns null once the fragment is detached, in which case nothing is
        // popped.
        if (getFragmentManager() != null)
        {
            getFragmentManager().popBackStack();
        }
    }

    /*
     * Shows the cancel upload dialog on two occasions:
     * - When the cancel button is hit;
     * - From onComplete while the upload has not failed.
     */
    private void showCancelDialog()
    {
        // -- Build dialog --
        final androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(getContext(), R.style.Theme_Post_Dialog);
        builder.setMessage(getString(R.string.cancel_upload_message));

        // -- Cancel --
        builder.setPositiveButton(getString(R.string.cancel_upload), new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(final DialogInterface dialog, final int id)
            {
                // Confirming stops the upload service and pops the back stack through the
                // activity's fragment manager.
                getActivity().stopService(UploadService.createBaseIntent(getContext()));
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });

        // -- Continue --
        builder.setNegativeButton(getString(R.string.continue_upload), new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(final DialogInterface dialog, final int id)
            {
                // Continuing only closes the dialog; the upload keeps running.
                dialog.dismiss();
            }
        });

        // Each call builds a new dialog and stores it for dismissDialog.
        this.progressDialog = builder.create();
        this.progressDialog.show();
    }

    /*
    Set error UI Components
     */

    private void showFailedState()
    {
        // onComplete tests the fail icon's visibility to decide whether to confirm before leaving,
        // so this state also changes what leaving does.
        dismissDialog();
        this.mUploadClose.setVisibility(View.GONE);
        this.mProgressBar.setVisibility(View.GONE);
        this.mUploadFail.setVisibility(View.VISIBLE);
    }

    private void showSendFailed()
    {
        // The three failure screens differ only in their text and share showFailedState.
        this.mUploadText.setText(getString(R.string.send_documents_failed));
        showFailedState();
    }

    private void showEmptyFileError()
    {
        this.mUploadText.setText(getString(R.string.upload_failed_empty_file));
        showFailedState();
    }

    private void showUploadSuccess()
    {
        // The dialog is closed and this fragment removed before the status screen is shown with
        // the success flag set to true.
        dismissDialog();
        popFragment();
        UploadStatusNavigator.showUploadStatus(getFragmentManager(), this.response, true);
    }

    private void showSendIssue()
    {
        this.mUploadText.setText(getString(R.string.send_documents_issue));
        showFailedState();
    }

    public static FragmentUploadUI newInstance(final PhotoidentResponse response)
    {
        Preconditions.checkNotNull(response);
        final Bundle args = new Bundle();
        // Read back under the same key in getBundleExtras.
        args.putParcelable("POSTIDENT_PROCESS", response);
        final FragmentUploadUI fragment = new FragmentUploadUI();
        fragment.setArguments(args);
        return fragment;
    }

    /*
    - Zip upload directory
    - Start the upload service with the zip
    - Report the zip size
     */
    private void startUpload(final String metadata)
    {
        // The photo directory is looked up by the case id passed as metadata.
        final File photoDir = this.fileHelper.getPhotoDir(metadata);

        this.subscriptions.add(
                this.fileHelper.zipDirectory(photoDir)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(zippedImages ->
                        {
                            // The service starts before the report is sent; the reported size is
                            // the zip length in bytes.
                            startUploadService(zippedImages, metadata);
                            final Map<String, String> fileSize = new HashMap<>();
                            fileSize.put("fileSize", String.valueOf(zippedImages.length()));
                            this.reporter.send(new EmmiReport(LogEvent.PH_UPLOAD_DOCUMENTS, fileSize));
                        }, throwable ->
                        {
                            // If zipping fails, the exception is logged, the failure screen is
                            // shown and no service is started.
                            AnalyticsHelper.logException(throwable);
                            showSendFailed();
                        }));
    }

    /*
    Register the upload progress receiver
     */
    protected void registerUploadReceiver()
    {
        // Registered in onResume and unregistered in onPause, so progress updates reach the UI
        // only while the fragment is resumed.
        this.broadcastManager.registerReceiver(this.uploadReceiver, BroadcastIntents.uploadProgressFilter());
    }

    /*
    Unregister the upload progress receiver
     */
    protected void unregisterUploadReceiver()
    {
        this.broadcastManager.unregisterReceiver(this.uploadReceiver);
    }

    @OnClick(R.id.upload_cancel)
    public void cancelUpload()
    {
        showCancelDialog();
    }

    @Override
    public void onComplete()
    {
        /* While the upload has not failed, ask before cancelling it */
        if (mUploadFail.getVisibility() != View.VISIBLE)
        {
            showCancelDialog();
        }
        else
        {
            popFragment();
        }
    }

    public void getBundleExtras()
    {
        final Bundle extras = getArguments();
        // Without arguments the fragment removes itself.
        if (null == extras)
        {
            popFragment();
            return;
        }
        this.response = extras.getParcelable("POSTIDENT_PROCESS");
    }

    @Override
    public void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Created before startUpload adds the zip subscription to it.
        this.subscriptions = new CompositeSubscription();

        /* Dependency injection. */
        App.getInstance().getComponent().inject(this);
        // Stale stored state is cleared before this upload starts, so onResume reacts only to
        // results stored during this upload.
        PreferenceStore.remove("UPLOAD_STATE");
        getBundleExtras();
        startUpload(this.response.getCaseId());
    }


    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
    {
        final View view = inflater.inflate(R.layout.fragment_upload, container, false);
        // The unbinder is kept for onDestroyView.
        this.unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView()
    {
        // The dialog is dismissed before the views are unbound.
        dismissDialog();
        this.unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onDestroy()
    {
        if (this.subscriptions.hasSubscriptions())
        {
            this.subscriptions.clear();
        }
        super.onDestroy();
    }

    @Override
    public void onPause()
    {
        unregisterUploadReceiver();
        super.onPause();
    }

    @Override
    public void onResume()
    {
        // A stored final state is applied before live progress updates resume.
        restoreUploadState();
        registerUploadReceiver();
        super.onResume();
    }

    @Override
    public void onStart()
    {
        ((FotoidentActivity) getActivity()).addHandler(this);
        // Registers this fragment with the hosting activity; the cast requires a FotoidentActivity
        // host.
        super.onStart();
    }

    @Override
    public void onStop()
    {
        ((FotoidentActivity) getActivity()).removeHandler(this);
        super.onStop();
    }

    @OnClick(R.id.upload_fail)
    public void onUploadFail()
    {
        popFragment();
    }

    /**
     * Given the broadcast data, update UI progress.
     *
     * @param progress upload progress
     * @param data     data uploaded
     * @param dataTotal   data total to be uploaded
     */
    private void updateProgress(final int progress, final long data, final long dataTotal)
    {
        /* Make sure views have not been destroyed yet. */
        if (this.mUploadProgressBar != null && this.mUploadText != null && this.mUploadClose != null)
        {
            // The progress bar takes the broadcast percentage directly.
            this.mUploadProgressBar.setProgress(progress);

            // One decimal place, for example 2.34 becomes "2.3".
            final DecimalFormat df = new DecimalFormat("0.0");

            final String uploadMessage = getString(R.string.upload_progress,
                    df.format(this.fileHelper.bytesToMb(data)),
                    df.format(this.fileHelper.bytesToMb(dataTotal)),
                    String.valueOf(progress));

            // Below 100 the text shows uploaded size, total size and percentage; at 100 a
            // completed text replaces it and the cancel icon is hidden.
            if (progress < 100)
            {
                this.mUploadText.setText(uploadMessage);
            }
            else
            {
                this.mUploadText.setText(getString(R.string.upload_completed));
                this.mUploadClose.setVisibility(View.GONE);
            }
        }
    }

    private void startUploadService(final File zip, final String metadata)
    {
        // The case id fills the path segment after cases/ of the backend's base URL; the zip is
        // sent with PUT as the only file.
        final String param = String.format("%scases/%s/photoIdent/documents", ApiClientFactory.getBaseUrl(), metadata);
        final String[] filePaths = new String[] {zip.getPath()};
        // The intent carries the case id, the target URL, the PUT method and a single zip path.
        final Intent intent = UploadService.createIntent(getContext(), metadata, param, UploadClient.UploadMethod.PUT, false, filePaths, false);

        // The service starts only while the fragment is attached and an intent was built.
        if (getActivity() != null && intent != null)
        {
            getActivity().startService(intent);
        }
    }

    @Override
    public void updateButtonState(final boolean complete, final boolean zipEmpty, final boolean error)
    {
        // Checks run in priority order: complete, then zipEmpty, then error. For example, complete
        // false with zipEmpty and error both true shows the empty-file error, and all three false
        // still shows the send failure.
        if (complete)
        {
            showUploadSuccess();
        }
        else
         if (zipEmpty)
        {
            showEmptyFileError();
        }
        else
         if (error)
        {
            showSendIssue();
        }
        else
        {
            showSendFailed();
        }
    }

    /*
        Keep screen on for upload process.
     */
    @Override
    protected boolean keepScreenOn()
    {
        // Keeps the screen on while this fragment shows the upload.
        return true;
    }
}
