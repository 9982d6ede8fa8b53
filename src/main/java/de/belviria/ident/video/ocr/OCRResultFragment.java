/*
 * Shows a spinner while captured files are checked, then either moves on in the video flow or
 * shows a failure screen built from a JSON error description. Once the view exists, startUpload
 * builds the upload URL, starts a 15 second timeout and launches the upload service, unless the
 * arguments flag suppresses this. A result arrives through showMessage or onOcrResultReceived,
 * which cancel the timeout and pass the text to parseOcrResponse; the timeout passes null instead.
 * A missing or invalid result leads to self-assessment or the next step, while a valid error fills
 * the failure views, whose button opens a callback URL, quits, or re-requests case data answered
 * through the CaseInfoListener callbacks.
 */
package de.belviria.ident.video.ocr;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;

import de.peldelia.postident.R;
import de.belviria.ident.App;
import de.belviria.ident.basic.data.BasicIdentResponse;
import de.belviria.ident.caseinfo.CaseInfoClient;
import de.belviria.ident.caseinfo.CaseInfoException;
import de.belviria.ident.caseinfo.CaseInfoListener;
import de.belviria.ident.network.client.ApiClientFactory;
import de.belviria.ident.scheduling.SchedulerProvider;
import de.belviria.ident.util.Preconditions;
import de.belviria.ident.util.PreferenceStore;
import de.belviria.ident.core.io.endpoint.cases.CasesResponse;
import de.belviria.ident.core.io.endpoint.cases.IdentResponse;
import de.belviria.ident.core.io.endpoint.modules.util.RemoteUrlUtil;
import de.belviria.ident.core.io.upload.UploadClient;
import de.belviria.ident.core.io.upload.UploadService;
import de.belviria.ident.core.methodselection.MethodSelectionActivity;
import de.belviria.ident.core.reporting.EmmiReporter;
import de.belviria.ident.core.reporting.data.EmmiReport;
import de.belviria.ident.core.reporting.data.EventStatus;
import de.belviria.ident.core.reporting.data.IdentMethod;
import de.belviria.ident.core.reporting.data.LogEvent;
import de.belviria.ident.core.reporting.data.LogLevel;
import de.belviria.ident.foto.data.PhotoidentResponse;
import de.belviria.ident.foto.uploadstatus.UploadStatusMessageView;
import de.belviria.ident.npa.data.NpaIdentResponse;
import de.belviria.ident.video.BackPressHandler;
import de.belviria.ident.video.VideoidentActivity;
import de.belviria.ident.video.data.OcrErrorResponse;
import de.belviria.ident.video.data.VideoidentResponse;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;

public class OCRResultFragment extends Fragment implements UploadStatusMessageView, CaseInfoListener, BackPressHandler
{

    /**
     * Runs the timeout timer on the io scheduler and delivers its tick on the ui scheduler, so the
     * fallback touches views on the main thread.
     */
    @Inject
    protected SchedulerProvider schedulers;

    @Inject
    protected RemoteUrlUtil remoteUrlUtil;

    /**
     * Used only by the retry branch of onClick; its answer comes back to this fragment's
     * CaseInfoListener methods.
     */
    @Inject
    protected CaseInfoClient navigator;

    @BindView(R.id.ocr_result_failure_button)
    protected Button continueButton;

    @Inject
    protected EmmiReporter reporter;

    @BindView(R.id.ocr_failure_description)
    protected TextView descriptionOCR;

    /**
     * Read from the arguments in onCreate; it supplies the upload target and decides between
     * self-assessment and the next step.
     */
    private VideoidentResponse response;

    /**
     * Null when the fragment was built with the two-argument newInstance, which stores no files.
     */
    private String[] filesToUpload;

    @BindView(R.id.ocr_result_failure)
    protected LinearLayout failureLayout;

    private String caseId;

    /**
     * True only for the two-argument newInstance; then neither the upload nor the timeout starts,
     * and a result must be delivered from outside through onOcrResultReceived or showMessage.
     */
    private boolean dontStartUploadService;

    @BindView(R.id.ocr_failure_hint)
    protected TextView hintOCR;

    /**
     * Set by parseOcrResponse before the failure layout, and with it the button, is made visible;
     * onClick reads it from then on.
     */
    private OcrErrorResponse errorResponse;

    @BindView(R.id.ocr_failure_image)
    protected ImageView imageOCR;

    private Unbinder unbinder;

    /**
     * The pending timeout; it is cancelled when a result arrives or the view is destroyed.
     */
    private Subscription subscription;

    @BindView(R.id.ocr_result_spinner)
    protected RelativeLayout spinnerLayout;

    @BindView(R.id.ocr_failure_title)
    protected TextView titleOCR;

    /**
     * Returns null if any link of the module chain is missing or no attempt id is stored.
     * Otherwise it appends the formatted target to the records base URL, e.g. target
     * "/a/{ATTEMPT_ID}/r" with id "x1" gives base + "/a/x1/r".
     */
    private String buildAttemptUrl()
    {
        if (response == null || response.getModules() == null || response.getModules().getSelfServicePhotoModule() == null ||
            response.getModules().getSelfServicePhotoModule().getPostRecords() == null)
        {
            return null;
        }

        String attemptId = PreferenceStore.getString("PREF_ATTEMPT_ID");

        if (attemptId == null)
        {
            return null;
        }

        return ApiClientFactory.getRecordsBaseUrl() + response.getModules().getSelfServicePhotoModule()
            .getPostRecords()
            .getFormattedTarget()
            .replace("{ATTEMPT_ID}", attemptId);
    }

    /**
     * Only the two listed codes swap the image and send a report; any other code, or a null code,
     * keeps the layout's default image.
     */
    private void updateErrorImage()
    {
        if (errorResponse.getErrorCode() != null)
        {
            switch (errorResponse.getErrorCode())
            {
                case "VIC_006":
                    imageOCR.setImageResource(2131230978);
                    // The case id is null when the app holds no ident response yet.
                    reporter.send(new EmmiReport(LogEvent.CR_OCR_EXPIRED, App.getInstance()
                        .getIdentResponse() != null ? App.getInstance().getIdentResponse().getCaseId() : null,
                        IdentMethod.VIDEO,
                        LogLevel.ERROR, null, EventStatus.ERROR,
                        null));
                    break;
                case "VIC_007":
                    imageOCR.setImageResource(2131230977);
                    reporter.send(new EmmiReport(LogEvent.CR_OCR_UNSUPPORTED, App.getInstance()
                        .getIdentResponse() != null ? App.getInstance().getIdentResponse().getCaseId() : null,
                        IdentMethod.VIDEO,
                        LogLevel.ERROR, null, EventStatus.ERROR,
                        null));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Both the response's own validity flag and resolvability on the current activity are required
     * before the URL is tried.
     */
    private boolean canOpenCallbackUrl()
    {
        return errorResponse != null && errorResponse.isCallbackUrlValid() &&
            remoteUrlUtil.areURLsResolvable(errorResponse.getCallbackUrl().toUrlList(), getActivity());
    }

    /**
     * Compares the server's button text with the localized quit string; any other text falls
     * through to the retry branch of onClick.
     */
    private boolean isQuitButton()
    {
        return errorResponse != null && errorResponse.getContinueButton() != null &&
            errorResponse.getContinueButton().getText() != null &&
            errorResponse.getContinueButton().getText().contentEquals(getText(R.string.default_btn_quit));
    }

    private void navigateToNextStep()
    {
        // The spinner comes back first so the failure screen is not left showing while the
        // activity switches.
        setViewState(ViewState.LOADING);
        if (getActivity() != null)
        {
            ((VideoidentActivity)getActivity()).showMakeUpRoom(response);
        }
    }

    /**
     * When no URL can be built, nothing is started here, so neither the timer nor the service will
     * end the spinner.
     */
    private void startUpload()
    {
        String uploadUrl = buildAttemptUrl();
        if (uploadUrl == null)
        {
            return;
        }

        // Continue without an OCR result if none arrives in time
        subscription = Observable.timer(15000L, TimeUnit.MILLISECONDS)
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
            .subscribe(tick -> {
                // Fires once after 15000 ms; null sends parseOcrResponse down its no-result
                // branch.
                parseOcrResponse(null);

            });
        Intent intent = UploadService
            .createIntent(getContext(), caseId, uploadUrl, UploadClient.UploadMethod.POST, true, filesToUpload,  response.isSelfServicePhotoModuleValid());
        // The check report is sent only when the service is actually started.
        if (getActivity() != null && intent != null)
        {
            reporter.send(new EmmiReport(LogEvent.CR_OCR_CHECK));
            getActivity().startService(intent);
        }
    }

    /**
     * Response and case id must be non-null, files may be null; the upload flag is left unset, so
     * getBoolean reads false and the upload starts.
     */
    public static OCRResultFragment newInstance(VideoidentResponse response, String[] files, String caseId)
    {
        Preconditions.checkNotNull(response);
        Preconditions.checkNotNull(caseId);
        Bundle args = new Bundle();

        args.putParcelable("POSTIDENT_PROCESS", response);
        args.putStringArray("FILES_TO_UPLOAD", files);
        args.putString("CASE_ID", caseId);

        OCRResultFragment fragment = new OCRResultFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Called from onCreate, before any view exists; absent keys read as null or false.
     */
    private void getBundleExtras()
    {
        this.response = getArguments().getParcelable("POSTIDENT_PROCESS");
        this.filesToUpload = getArguments().getStringArray("FILES_TO_UPLOAD");
        this.caseId = getArguments().getString("CASE_ID");
        this.dontStartUploadService = getArguments().getBoolean("DONT_START_UPLOAD_SERVICE");
    }

    /**
     * Each call waits 1000 ms on a Handler of the calling thread before acting. An unusable result
     * re-enters with null, so invalid JSON costs two delays, 2000 ms, before navigation.
     */
    private void parseOcrResponse(String jsonString)
    {
        new Handler().postDelayed(() -> {
            // Null, empty and "[{}]" all count as no result and navigate even if the fragment is
            // no longer visible.
            if (jsonString == null || "[{}]".equals(jsonString) || TextUtils.isEmpty(jsonString))
            {
                if (response != null && response.isUsaModuleValid() && getActivity() instanceof VideoidentActivity)
                {
                    ((VideoidentActivity)getActivity()).showSelfAssessment(response);
                }
                else
                {
                    navigateToNextStep();
                }
                return;
            }
            // Only an actual error result needs the views, so it is dropped when the fragment is
            // not visible.
            if (!isVisible())
            {
                return;
            }
            try
            {
                Gson gson = new Gson();
                errorResponse = gson.fromJson(jsonString, OcrErrorResponse.class);
                // A parsed but invalid description is treated like no result.
                if (!errorResponse.isValid())
                {
                    parseOcrResponse(null);
                    return;
                }

                // The texts are filled before the state switch so the failure screen appears
                // complete.
                titleOCR.setText(errorResponse.getTitle());
                descriptionOCR.setText(errorResponse.getDescription());
                hintOCR.setText(errorResponse.getHint());
                continueButton.setText(errorResponse.getContinueButton().getText());
                updateErrorImage();
                setViewState(ViewState.FAILURE);
            }
            catch (Exception e)
            {
                parseOcrResponse(null);
            }
        }, 1000);
    }

    @Override
    public void onDismissed()
    {
        // Branches like the no-result case in parseOcrResponse: self-assessment when the
        // response's module is valid, otherwise the next step.
        if (getActivity() != null && response.isUsaModuleValid())
        {
            ((VideoidentActivity)getActivity()).showSelfAssessment(response);
        }
        else
        {
            navigateToNextStep();
        }
    }

    public void scheduleNavigation(long timeInMillis)
    {
        // The delay comes from the caller; the posted navigation is not cancelled by this
        // fragment.
        new Handler().postDelayed(this::navigateToNextStep, timeInMillis);
    }

    @Override
    public void showMessage(String message)
    {
        // Timeout Observable
        if (subscription != null && !subscription.isUnsubscribed())
        {
            subscription.unsubscribe();
        }
        // A message from the upload status view is treated exactly like an OCR result.
        parseOcrResponse(message);
    }

    public boolean isBackAllowed()
    {
        // Back is always allowed, and handleBackPress below does nothing.
        return true;
    }

    public void onOcrResultReceived(String jsonString)
    {
        // Timeout Observable
        if (subscription != null && !subscription.isUnsubscribed())
        {
            subscription.unsubscribe();
        }
        parseOcrResponse(jsonString);
    }

    @OnClick(R.id.ocr_result_failure_button)
    public void onClick()
    {
        // Order matters: a resolvable callback URL wins over quit, and retry is the fallback for
        // everything else.
        if (canOpenCallbackUrl())
        {
            // Callback URL
            remoteUrlUtil.tryToStartRemoteUrl(errorResponse.getCallbackUrl().toUrlList(), getActivity());
        }
        else if (isQuitButton())
        {
            // Quit
            getActivity().finish();
        }
        else
        {
            // Retry
            navigator.requestCaseInformationByPath(errorResponse.getContinueButton().getFormattedTarget(), this);
            // The report follows the request; the outcome arrives later through onCaseResponse,
            // onError or onIdentResponse.
            reporter.send(new EmmiReport(LogEvent.SF_LEAVE_RETRY));
        }
    }

    @Override
    public void handleBackPress()
    {
        // nothing to do
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Injection must precede any use of the injected fields, and the arguments are read here
        // so onViewCreated sees the upload flag.
        App.getInstance().getComponent().inject(this);
        getBundleExtras();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_ocr_result, container, false);
        // Binding must precede setViewState, which does nothing while the layouts are unbound.
        unbinder = ButterKnife.bind(this, view);
        setViewState(ViewState.LOADING);
        return view;
    }

    @Override
    public void onDestroyView()
    {
        // Cancelling first keeps the timeout from calling parseOcrResponse after the views are
        // gone.
        if (subscription != null && !subscription.isUnsubscribed())
        {
            subscription.unsubscribe();
        }
        // Clears the view fields, after which setViewState becomes a no-op.
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // Starting here, after binding, means the timeout's fallback always finds views to switch,
        // as long as they have not been unbound.
        if (!dontStartUploadService)
        {
            startUpload();
        }
    }

    /**
     * Used when the upload runs elsewhere: the flag set below suppresses startUpload, and no files
     * are stored.
     */
    public static OCRResultFragment newInstance(VideoidentResponse response, String caseId)
    {
        Preconditions.checkNotNull(response);
        Preconditions.checkNotNull(caseId);
        Bundle args = new Bundle();

        args.putParcelable("POSTIDENT_PROCESS", response);
        args.putBoolean("DONT_START_UPLOAD_SERVICE", true);
        args.putString("CASE_ID", caseId);

        OCRResultFragment fragment = new OCRResultFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Hides both layouts, then shows the one for the state; skipped entirely while the views are
     * unbound.
     */
    private void setViewState(ViewState state)
    {
        if (spinnerLayout != null && failureLayout != null)
        {
            spinnerLayout.setVisibility(View.GONE);
            failureLayout.setVisibility(View.GONE);
            switch (state)
            {
                case LOADING:
                    spinnerLayout.setVisibility(View.VISIBLE);
                    break;
                case FAILURE:
                    failureLayout.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onBasicIdentResponse(BasicIdentResponse response)
    {
        // nothing to do
    }

    @Override
    public void onCaseResponse(CasesResponse response)
    {
        // New case data restarts at method selection and closes the current activity.
        if (getActivity() != null && getContext() != null)
        {
            Intent intent = new Intent(getContext(), MethodSelectionActivity.class);
            intent.putExtra("POSTIDENT_PROCESS", response);
            startActivity(intent);
            getActivity().finish();
        }
    }

    @Override
    public void onError(Throwable throwable)
    {
        // Stores a generic technical error and closes the activity; onIdentResponse below does the
        // same.
        App.getInstance().setLastError(new CaseInfoException(App.getInstance().getString(R.string.technical_issues)));
        if (getActivity() != null)
        {
            getActivity().finish();
        }
    }

    @Override
    public void onIdentResponse(IdentResponse response)
    {
        App.getInstance().setLastError(new CaseInfoException(App.getInstance().getString(R.string.technical_issues)));
        if (getActivity() != null)
        {
            getActivity().finish();
        }
    }

    @Override
    public void onNpaIdentResponse(NpaIdentResponse response)
    {
        // nothing to do
    }

    @Override
    public void onVideoidentResponse(VideoidentResponse response)
    {
        // nothing to do
    }

    @Override
    public void onPhotoidentResponse(PhotoidentResponse response)
    {
        // nothing to do
    }

    private enum ViewState
    {
        LOADING, FAILURE
    }
}
