/*
 * Shows the status of an uploaded photo identification case and lets the user leave the screen,
 * reload the case or switch to method selection. The fragment is built through newInstance.
 * onCreate injects its dependencies, reads the arguments and creates the presenter. onResume and
 * onPause start and stop the presenter, which reloads the case and hands each fresh response back
 * through showPhotoidentResponse. The current response in photoidentResponse is the state every
 * render reads: updateStatus copies it into the views, and onSaveInstanceState keeps it across
 * recreation. The OK button sends a rejected case back to the host activity's group screen, or
 * tries the case's callback URLs, and then finishes the activity.
 */
package de.belviria.ident.foto.uploadstatus;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import de.peldelia.postident.R;
import de.belviria.ident.App;
import de.belviria.ident.basic.data.BasicIdentResponse;
import de.belviria.ident.caseinfo.CaseInfoClient;
import de.belviria.ident.caseinfo.CaseInfoException;
import de.belviria.ident.listeners.CompletionListener;
import de.belviria.ident.logging.Logger;
import de.belviria.ident.network.client.ApiClientFactory;
import de.belviria.ident.scheduling.SchedulerProvider;
import de.belviria.ident.util.FileUtils;
import de.belviria.ident.util.HttpErrorMapper;
import de.belviria.ident.util.Preconditions;
import de.belviria.ident.core.feedback.FeedbackActivity;
import de.belviria.ident.core.io.endpoint.CaseStatus;
import de.belviria.ident.core.io.endpoint.cases.CasesResponse;
import de.belviria.ident.core.io.endpoint.cases.IdentResponse;
import de.belviria.ident.core.io.endpoint.modules.identstatusupdate.IdentStatusUpdate;
import de.belviria.ident.core.io.endpoint.modules.util.RemoteUrlUtil;
import de.belviria.ident.core.methodselection.MethodSelectionActivity;
import de.belviria.ident.core.reporting.AnalyticsHelper;
import de.belviria.ident.foto.FotoidentActivity;
import de.belviria.ident.foto.data.PhotoidentResponse;
import de.belviria.ident.foto.ui.fragment.BaseIdentFragment;
import de.belviria.ident.video.data.VideoidentResponse;
import de.belviria.ident.video.helpers.UiUtils;

import javax.inject.Inject;

import retrofit2.HttpException;

/**
 * Acts as the presenter's UploadStatusView and is registered as a handler with the host
 * FotoidentActivity from onStart to onStop.
 */
public class FragmentUploadStatus extends BaseIdentFragment
            implements CompletionListener, UploadStatusView {

    /**
     * The injected fields are not private, so FragmentUploadStatusInjector in the same package can
     * assign them; onCreate needs all four set before it builds the presenter.
     */
    @Inject
    protected ApiClientFactory serviceProvider;
    @Inject
    protected SchedulerProvider schedulerProvider;
    @Inject
    protected CaseInfoClient navigator;
    @Inject
    protected Logger logger;

    /**
     * Butter Knife binds these package-visible view fields in onCreateView and nulls them in
     * onDestroyView, so they are only valid while the view exists.
     */
    @BindView(R.id.btn_ok)                  Button mOkButton;
    @BindView(R.id.text_upload_status)      TextView mUploadStatusText;
    @BindView(R.id.text_upload_info)        TextView mUploadInfoText;
    @BindView(R.id.text_uploading_date)     TextView mUploadingDate;
    @BindView(R.id.text_document_status)    TextView mDocumentStatus;
    @BindView(R.id.imageview_document_status) ImageView mDocumentStatusIcon;

    @BindView(R.id.status_progress_bar)
    ProgressBar mStatusProgressBar;
    @BindView(R.id.refresh_button)
    ImageButton mRefreshButton;
    @BindView(R.id.tv_method_selection)
    TextView mMethodSelection;

    /**
     * the {@link UploadStatusPresenter}
     */
    private UploadStatusPresenter presenter;

    /**
     * the process data used to instantiate this screen
     */
    private PhotoidentResponse photoidentResponse;

    /**
     * whether to display the feedback consent dialogue
     */
    private boolean showFeedback;
    /**
     * Created in onCreate; used both to test whether callback URLs resolve and to launch them.
     */
    private RemoteUrlUtil remoteUrlUtil;
    /**
     * Returned by ButterKnife.bind; onDestroyView must unbind it exactly once.
     */
    private Unbinder unbinder;
    private final HttpErrorMapper errorMapper = new HttpErrorMapper();

    private void clearVideoSession() {
        UiUtils.clearVideoSession(getContext());
    }

    /**
     * Finishes the upload screen.
     */
    private void finishScreen() {
        // getActivity() returns null once the fragment is detached, so finishing is skipped then.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * Shows an Error message.
     * @param error error
     */
    @Override
    public void showError(Throwable error) {
        // Every error, mapped or not, ends the loading state and shows the refresh button again so
        // the user can retry.
        mStatusProgressBar.setVisibility(View.GONE);
        mRefreshButton.setVisibility(View.VISIBLE);
        // Only an HTTP error that carries a response has a status code to report; for example, a
        // 404 is sent to analytics, and the info text is replaced only if the mapper knows that
        // code.
        if(error instanceof HttpException && ((HttpException) error).response() != null){
            HttpException httpException = (HttpException) error;
            AnalyticsHelper.reportCaseValidationError(httpException.response().code());

            //map error to user friendly message
            if(errorMapper.canMap(httpException)){
                handleHttpError(httpException);
            }
        }else{
            // Errors that are not HTTP errors, or HTTP errors without a response, show no message
            // and only clear the video session.
            clearVideoSession();
        }
    }

    @Override
    public void showTechnicalError() {
        // Stores the error app-wide as the last error and then closes the screen, so no message is
        // shown on this screen itself.
        App.getInstance()
                .setLastError(new CaseInfoException(
                        getString(R.string.technical_issues)));
        finishScreen();
    }

    /**
     * These four result callbacks are left empty here; the presenter forwards navigation results
     * to them.
     */
    @Override
    public void onFinished() {

    }

    @Override
    public void onBasicIdentResult(BasicIdentResponse basicIdentResponse) {

    }

    @Override
    public void onIdentResult(IdentResponse identResponse) {

    }

    @Override
    public void onPhotoidentSuccess(PhotoidentResponse photoidentResponse) {

    }

    /**
     * Completes the activity, if existent.
     */
    @Override
    public void onComplete() {
        finishScreen();
    }

    /**
     * Shows the formatted upload date, if one is present.
     */
    private void showUploadDate() {
        // An empty or null upload date leaves the date view unchanged.
        if(TextUtils.isEmpty(photoidentResponse.getUploadDate())) {
            return;
        }
        // Convert Uploaddate to String for UI
        String uploadDate = FileUtils.formatDate(photoidentResponse.getUploadDate());
        mUploadingDate.setText(getString(R.string.identification_status_date, uploadDate));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before the presenter is created, because the presenter constructor
        // checks every dependency for null.
        App.getInstance().getComponent().inject(this);
        remoteUrlUtil = new RemoteUrlUtil();
        // Reads the case before the presenter is created, because the presenter takes the case id
        // from it.
        getBundleExtras();
        // The presenter constructor also calls setPresenter on this fragment, so the field is
        // already set before this assignment completes.
        presenter = new UploadStatusPresenterImpl(photoidentResponse.getCaseId(), this, serviceProvider,
                schedulerProvider, navigator, logger);
    }

    /**
     * Opens the {@link FeedbackActivity}.
     */
    private void openFeedback() {
        Intent intent = new Intent(getActivity(), FeedbackActivity.class);
        // Passes the feedback module and the case id so the feedback screen can tie the answers to
        // this case.
        intent.putExtra("POSTIDENT_FEEDBACK",
                photoidentResponse.getModules().getCustomerFeedback());
        intent.putExtra("CASE_ID", photoidentResponse.getCaseId());
        startActivity(intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_upload_status, container, false);
        unbinder = ButterKnife.bind(this, view);
        // A saved state replaces the argument copy with the last saved response, which may carry a
        // newer case status loaded by the presenter.
        restoreState(savedInstanceState);

        updateStatus();
        // showFeedback is read from the arguments in every onCreate, so the condition is checked
        // again whenever the view is created.
        if(showFeedback && photoidentResponse.isCustomerFeedbackModuleValid()
                && photoidentResponse.getModules().isCustomerFeedbackValid()) {
            openFeedback();
        }
        // Removes the stored case id each time the view is created.
        presenter.clearStoredCaseId();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Unbinding before super clears the view fields and click listeners while the view still
        // exists.
        unbinder.unbind();
        super.onDestroyView();
    }

    @OnClick(R.id.tv_method_selection)
    public void onMethodSelectionClicked() {
        // The dialog only appears when the case has a status update module; the presenter then
        // needs its method selection target to act.
        if (getStatusUpdate() != null) {
            showCancelDialog();
        }
    }

    /**
     * Ok btn
     */
    @OnClick(R.id.btn_ok)
    public void onOkClicked() {
        // rejected cases are handed back to the activity
        if(photoidentResponse.getCaseStatus().getStatusCode() == CaseStatus.StatusCode.Abgewiesen) {
            ((FotoidentActivity) getActivity()).showGroups(photoidentResponse);
        } else if(getStatusUpdate() != null && getStatusUpdate().isValid()) {
            // The callback URLs are tried with the activity as context before finishScreen
            // finishes it.
            remoteUrlUtil.tryToStartRemoteUrl(getStatusUpdate().getCallbackUrl().toUrlList(), getActivity());
            finishScreen();
        } else {
            finishScreen();
        }
    }

    @Override
    public void onPause() {
        // Stopping cancels pending loads and navigation, so no results reach views that are going
        // away.
        presenter.stop();
        super.onPause();
    }

    @OnClick(R.id.refresh_button)
    public void onRefreshClicked() {
        // Each tap starts a new load, which shows the progress bar and hides this button until the
        // load ends.
        presenter.loadCase();
    }

    /**
     * Refresh the status information
     */
    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads the case through the presenter, so returning to the screen
        // refreshes the status.
        presenter.start();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // caseStatus might have been updated.
        outState.putParcelable("POSTIDENT_PROCESS", photoidentResponse);
    }

    /**
     * Both handler calls cast the host, so this fragment must live inside a FotoidentActivity.
     */
    @Override
    public void onStart() {
        ((FotoidentActivity) getActivity()).addHandler(this);
        super.onStart();
    }

    @Override
    public void onStop() {
        ((FotoidentActivity) getActivity()).removeHandler(this);
        super.onStop();
    }

    @Override
    public void openMethodSelection(CasesResponse casesResponse) {
        Intent intent = new Intent(getContext(), MethodSelectionActivity.class);
        // Hands the cases response to method selection under the same key this screen uses for its
        // own data, then closes this screen.
        intent.putExtra("POSTIDENT_PROCESS", casesResponse);
        startActivity(intent);
        finishScreen();
    }

    private IdentStatusUpdate getStatusUpdate() {
        // Returns null when either the modules or the status update module is missing, so callers
        // test only this one result.
        return photoidentResponse.getModules() != null && photoidentResponse.getModules().getIdentStatusUpdate() != null
                ? photoidentResponse.getModules().getIdentStatusUpdate() : null;
    }

    /**
     * Restores the data required to process this screen.
     * @param savedInstanceState saved instance of the screen
     */
    private void restoreState(Bundle savedInstanceState) {
        // With no saved state, the response read from the arguments in onCreate stays in place.
        if (savedInstanceState == null) return;
        photoidentResponse = savedInstanceState.getParcelable("POSTIDENT_PROCESS");
    }

    @Override
    public void showPhotoidentResponse(PhotoidentResponse photoidentResponse) {
        mStatusProgressBar.setVisibility(View.GONE);
        mRefreshButton.setVisibility(View.VISIBLE);
        // Replaces the shared response, so later button taps and state saving use the reloaded
        // case.
        this.photoidentResponse = photoidentResponse;
        updateStatus();
    }

    /**
     * Sets the data required to process this screen.
     */
    private void getBundleExtras() {
        // Arguments are only present when the fragment comes from newInstance; otherwise the check
        // fails with the error_check_new_instance message.
        Preconditions.checkNotNull(getArguments(), getString(R.string.error_check_new_instance));
        photoidentResponse = getArguments().getParcelable("POSTIDENT_PROCESS");
        showFeedback = getArguments().getBoolean("SHOW_FEEDBACK");
    }

    @Override
    public void onVideoidentResult(VideoidentResponse videoidentResponse) {

    }

    /**
     * The response must be non-null; it and the feedback flag go into the argument bundle that
     * getBundleExtras reads back in onCreate.
     */
    public static FragmentUploadStatus newInstance(PhotoidentResponse response, boolean showFeedback) {
        Preconditions.checkNotNull(response);
        Bundle args = new Bundle();
        args.putParcelable("POSTIDENT_PROCESS", response);
        args.putBoolean("SHOW_FEEDBACK", showFeedback);
        FragmentUploadStatus fragment = new FragmentUploadStatus();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Shows an information text to the user.
     *
     * @param filesNotUploadedRes the text ressource to show
     */
    private void showInfoText(int filesNotUploadedRes) {
        // Resets the OK label to the default text while showing a mapped error message in the info
        // view.
        mOkButton.setText(R.string.default_btn_ok);
        mUploadInfoText.setText(filesNotUploadedRes);
        mOkButton.setText(R.string.default_btn_ok);
    }

    /**
     * Updates the screen content from the case status.
     */
    private void updateStatus() {
        // A response without a case status leaves everything that is already shown unchanged.
        if (photoidentResponse.getCaseStatus() == null) {
            return;
        }
        // Display and upload texts come straight from the case status, so the server controls
        // their wording.
        mUploadInfoText.setText(photoidentResponse.getCaseStatus().getDisplayText());
        updateOkButton(photoidentResponse);
        updateMethodSelection();
        mDocumentStatus.setText(photoidentResponse.getCaseStatus().getUploadStatusText());
        showUploadDate();
        // Update from case status message
        switch (photoidentResponse.getCaseStatus().getStatusCode()) {
            // Each handled code sets a status label and icon; codes not listed keep the label and
            // icon shown before.
            case InBearbeitung:
                showStatusIcon(R.string.upload_status_in_progress,
                        R.drawable.ic_hourglass_clock_util);
                break;
            case Abgewiesen:
                showStatusIcon(R.string.update_status_failure,
                        R.drawable.ic_clock_cancel_util);
                break;
            case Abgeschlossen:
                showStatusIcon(R.string.upload_status_successful,
                        R.drawable.ic_check_circle);
                break;
            case Abgelehnt:
                showStatusIcon(R.string.upload_status_successful,
                        R.drawable.ic_clock_cancel_util);
                break;
            default: break;
        }
    }

    private void updateMethodSelection() {
        // The method selection link is shown with the module's text only when a target exists;
        // otherwise it is removed from the layout.
        if(getStatusUpdate() != null && getStatusUpdate().getToMethodSelection() != null) {
            mMethodSelection.setVisibility(View.VISIBLE);
            mMethodSelection.setText(getStatusUpdate().getToMethodSelection().getText());
        } else {
            mMethodSelection.setVisibility(View.GONE);
        }
    }

    private void handleHttpError(HttpException error) {
        // Only called after errorMapper.canMap returned true for this error.
        showInfoText(errorMapper.getMessageRes(error));
    }

    private void updateOkButton(PhotoidentResponse photoidentResponse) {
        // The status update comes from the field, not the parameter; both are the same object when
        // called from updateStatus. The case's own button text is used for a valid update whose
        // callback URLs resolve, or for a rejected case, and the default quit label otherwise.
        if((getStatusUpdate() != null && getStatusUpdate().isValid() &&
                remoteUrlUtil.areURLsResolvable(getStatusUpdate().getCallbackUrl().toUrlList(), getActivity()))
                || photoidentResponse.getCaseStatus().getStatusCode()
                .equals(CaseStatus.StatusCode.Abgewiesen)) {
            mOkButton.setText(photoidentResponse.getCaseStatus().getButtonText());
        } else {
            mOkButton.setText(getText(R.string.default_btn_quit));
        }
    }

    /**
     * Both values are resource ids: a string for the label and a drawable for the icon.
     */
    public void showStatusIcon(int status,int drawable) {
        mUploadStatusText.setText(getString(status));
        mDocumentStatusIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), drawable));
    }

    private void showCancelDialog() {
        // Answering yes asks the presenter to load method selection data; the result arrives
        // through openMethodSelection.
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.Theme_Post_Dialog);
        builder.setTitle(getString(R.string.process_cancel_dialog_title));
        builder.setMessage(getString(R.string.process_cancel_message_default));
        builder.setPositiveButton(getString(R.string.default_btn_yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Reads the status update at tap time, so a response reloaded while the dialog was
                // open is used.
                presenter.navigateToMethodSelection(getStatusUpdate());
            }
        });
        builder.setNegativeButton(getString(R.string.default_btn_no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    @Override
    protected boolean usesToolbar() {
        return true;
    }

    @Override
    public void setPresenter(UploadStatusPresenter presenter) {
        // Called from the presenter constructor, which registers itself here.
        this.presenter = presenter;
    }

    @Override
    public void showLoading() {
        // Reversed by showPhotoidentResponse and showError, which hide the progress bar and show
        // the refresh button again.
        mStatusProgressBar.setVisibility(View.VISIBLE);
        mRefreshButton.setVisibility(View.GONE);
    }
}
