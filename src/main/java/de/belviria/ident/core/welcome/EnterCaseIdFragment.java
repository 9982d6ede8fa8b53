/*
 * Collects a case id, typed, returned by the QR scanner or read from the clipboard, and passes it
 * to a CaseIdPresenter; the presenter answers through the CaseIdView methods here, which either
 * show an error under the field or open the activity matching the response type. Shared state
 * lives in PreferenceStore (stored coupon, basic ident response, PREF_CASE_ID). onCreate injects
 * fields and builds the presenter, onCreateView binds views, and onViewCreated hands the arguments
 * to the presenter. Each onResume then restores coupon state, starts the presenter, takes a
 * clipboard case id, shows a pending app error and reconfigures the field.
 */
package de.belviria.ident.core.welcome;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import de.peldelia.postident.R;
import de.belviria.ident.App;
import de.belviria.ident.basic.coupon.CouponFragment;
import de.belviria.ident.basic.coupon.CouponPresenterImpl;
import de.belviria.ident.basic.data.BasicIdentResponse;
import de.belviria.ident.basic.onboarding.BasicIdentOnboardingActivity;
import de.belviria.ident.caseinfo.CaseInfoClient;
import de.belviria.ident.logging.Logger;
import de.belviria.ident.network.client.ApiClientFactory;
import de.belviria.ident.scheduling.SchedulerProvider;
import de.belviria.ident.util.ClipboardHelper;
import de.belviria.ident.util.HttpErrorMapper;
import de.belviria.ident.util.Preconditions;
import de.belviria.ident.util.PreferenceStore;
import de.belviria.ident.storage.MediaFileManager;
import de.belviria.ident.core.io.endpoint.cases.CaseIDError;
import de.belviria.ident.core.io.endpoint.cases.CasesResponse;
import de.belviria.ident.core.io.endpoint.cases.IdentResponse;
import de.belviria.ident.core.io.endpoint.contactdata.ContactData;
import de.belviria.ident.core.methodselection.MethodSelectionActivity;
import de.belviria.ident.core.reporting.AnalyticsHelper;
import de.belviria.ident.core.reporting.EmmiReporter;
import de.belviria.ident.core.reporting.data.EmmiReport;
import de.belviria.ident.core.reporting.data.LogEvent;
import de.belviria.ident.core.reporting.data.LogLevel;
import de.belviria.ident.core.ui.Navigator;
import de.belviria.ident.core.ui.activity.QrCodeActivity;
import de.belviria.ident.core.ui.text.TextLengthWatcher;
import de.belviria.ident.core.ui.widget.KeyboardLabelEditText;
import de.belviria.ident.core.welcome.presenter.CaseIdPresenterImpl;
import de.belviria.ident.core.welcome.presenter.CaseIdPresenter;
import de.belviria.ident.core.welcome.presenter.CaseIdView;
import de.belviria.ident.core.welcome.state.WelcomeFactory;
import de.belviria.ident.foto.FotoidentActivity;
import de.belviria.ident.foto.data.PhotoidentResponse;
import de.belviria.ident.npa.NpaActivity;
import de.belviria.ident.npa.data.NpaIdentResponse;
import de.belviria.ident.video.VideoidentActivity;
import de.belviria.ident.video.data.VideoidentResponse;
import de.belviria.ident.video.helpers.UiUtils;
import de.belviria.ident.video.util.SeasonHelper;
import de.belviria.ident.video.service.VideochatService;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import javax.inject.Inject;

import retrofit2.HttpException;

/**
 * Screen where the user types, scans or pastes a case id. It implements CaseIdView, so the
 * presenter decides what is shown and which ident activity is opened.
 */
public class EnterCaseIdFragment extends Fragment implements CaseIdView {

    /**
     * Injected in onCreate and handed to both the case id presenter and the coupon presenter.
     */
    @Inject
    protected CaseInfoClient caseInfoClient;

    @Inject
    protected Logger logger;

    /**
     * Receives usage events: a case check carrying the submitted id, and the start of a QR scan.
     */
    @Inject
    protected EmmiReporter emmiReporter;

    /**
     * Built in onCreate; onViewCreated, onResume and every click handler call it, so those paths
     * depend on onCreate having run first.
     */
    private CaseIdPresenter presenter;

    /**
     * Bound in onCreateView by ButterKnife and set back to null when the bindings are cleared in
     * onDestroy.
     */
    @BindView(R.id.button_confirm_case_id)
    protected Button mEnterCaseIdButton;

    @BindView(R.id.textview_case_id)
    protected KeyboardLabelEditText mTextViewCaseId;

    @BindView(R.id.textview_caseid_error)
    protected TextView mCaseIDErrorText;

    @BindView(R.id.textView_enter_id_info)
    protected TextView mTextViewInfo;

    /**
     * Holds the coupon bottom sheet; resetIdentSession hides it.
     */
    @BindView(R.id.container_bottom_sheet)
    protected NestedScrollView mContainerBottomsheet;

    @BindView(R.id.qr_code_button)
    protected ImageView mQrCodeButton;

    @BindView(R.id.case_id_progress_bar)
    protected ProgressBar mCaseIdProgressBar;

    @BindView(R.id.case_id_background)
    protected ImageView mCaseIdBackground;

    @Inject
    protected SchedulerProvider schedulerProvider;

    /**
     * Used only for clearAppDirExcept after a successful lookup; the other media cleanups in this
     * class go through mediaFileManager.
     */
    @Inject
    protected MediaFileManager appMediaFileManager;

    /**
     * Clears the basic, external and video folders and is passed to the coupon presenter.
     */
    @Inject
    protected MediaFileManager mediaFileManager;

    @Inject
    protected ApiClientFactory apiClientFactory;

    private Unbinder unbinder;
    /**
     * Classifies lookup failures: missing data, case error with a message resource, gone and not
     * found.
     */
    private final HttpErrorMapper errorMapper = new HttpErrorMapper();
    /**
     * Kept so showCaseIdScreen can remove the previous watcher before adding a new one; without
     * this, each resume would stack another listener on the field.
     */
    private TextLengthWatcher mCaseIdLengthWatcher;

    /**
     * Get new instance of the EnterCaseIdFragment.
     * @return new instance of EnterCaseIdFragment.
     */
    public static EnterCaseIdFragment newInstance() {
        // Same as newInstance(null, false): empty field and no retry.
        return newInstance(null, false);
    }

    /**
     * Get new instance of the CaseIdFragment.
     *
     * @param caseId to be set in text field. Can be null.
     * @param retry true if a retry of the backend call is needed.
     *
     * @return new instance of EnterCaseIdFragment.
     */
    public static EnterCaseIdFragment newInstance(String caseId, boolean retry) {
        // Arguments go under CASEID and RETRY, and onViewCreated reads them back; a fragment
        // created without this factory has no arguments for validateArguments to accept.
        Bundle b = new Bundle();
        putCaseId(b, caseId);
        putRetry(b, retry);

        EnterCaseIdFragment fragment = new EnterCaseIdFragment();
        fragment.setArguments(b);

        return fragment;
    }

    /**
     * The app-wide last error is cleared before it is shown, so a later resume does not show the
     * same error twice.
     */
    private void checkPendingError() {
        Throwable pendingError = App.getInstance().getLastError();
        if (pendingError != null) {
            App.getInstance().setLastError(null);
            presenter.showError(pendingError);
        }
    }

    /**
     * Reuses the child fragment already in bottom_sheet_layout; otherwise adds a new one on the
     * child back stack. commit only schedules the transaction, so a newly created fragment is
     * returned before it is attached.
     */
    private CouponFragment getCouponFragment() {
        CouponFragment f = (CouponFragment) this.getChildFragmentManager()
                                                .findFragmentById(R.id.bottom_sheet_layout);

        if (f == null) {
            // create new fragment if not exists
            f = CouponFragment.newInstance();

            FragmentTransaction transaction = this.getChildFragmentManager()
                                        .beginTransaction();
            transaction.add(R.id.bottom_sheet_layout, f);
            transaction.addToBackStack(null);
            transaction.commit();
        }
        return f;
    }

    private void restoreCaseId() {
        // Without a stored coupon, the ident session and basic media folder are wiped and the
        // coupon sheet is hidden; with one, the presenter gets the coupon's case id.
        if (PreferenceStore.getCoupon() == null) {
            resetIdentSession();
        } else {
            presenter.onStoredCoupon(PreferenceStore.getCoupon()
                                                     .getCaseId());
        }
    }

    private void resetIdentSession() {
        mediaFileManager.clearBasicDir();
        PreferenceStore.clearIdentSession();
        this.mContainerBottomsheet.setVisibility(View.GONE);
    }

    private void submitCaseId() {
        // The keyboard is hidden even when the field is empty and nothing is submitted.
        UiUtils.hideKeyboard(this.getActivity(), mTextViewCaseId);
        final boolean notEmpty = mTextViewCaseId.getText() != null && mTextViewCaseId.getText()
                                                .toString()
                                                .length() > 0;
        if (notEmpty) {
            // Emptiness is tested on the raw text, but the presenter receives the trimmed id.
            String caseId = mTextViewCaseId.getText()
                                           .toString()
                                           .trim();
            // Field and button stay disabled and the spinner shows until showCaseIdErrorMessage
            // re-enables them; this stops a second lookup from starting while one runs.
            mEnterCaseIdButton.setEnabled(false);
            mTextViewCaseId.setEnabled(false);
            setProgressVisible(true);
            presenter.lookUpCaseId(caseId);

            // The report carries the same trimmed id that was sent to the presenter.
            emmiReporter.send(new EmmiReport(LogEvent.CE_CASE_CHECK, caseId, null, LogLevel.INFO, null, null, null));
        }
    }

    private void stopVideoChatService() {
        VideochatService.stopVideochatService(getActivity());
    }

    private void initCouponPresenter() {
        // Needs both a stored coupon and a stored basic ident response; with either missing, no
        // coupon presenter is built and the bottom sheet fragment is not created. The new
        // presenter is not kept in a field here.
        if ((PreferenceStore.getCoupon() != null) && (PreferenceStore.getBasicIdentResponse() != null)) {
            new CouponPresenterImpl(this.getCouponFragment(),
                    PreferenceStore.getBasicIdentResponse(),
                    PreferenceStore.getCoupon(), caseInfoClient,
                    schedulerProvider,
                    mediaFileManager, logger);
        }
    }

    private void validateArguments(Bundle arguments) {
        // Null arguments are passed to Preconditions.checkNotNull with the
        // error_check_new_instance text. The presenter then gets the CASEID value, possibly null,
        // and the RETRY flag, false when absent.
        Preconditions.checkNotNull(arguments, this.getContext()
                                                   .getString(R.string.error_check_new_instance));
        presenter.initCaseId(getCaseIdArg(arguments), isRetryCall(arguments));
    }

    private void saveResponseAndClear(IdentResponse response) {
        // clear other previous case id folders
        appMediaFileManager.clearAppDirExcept(response.getCaseId());

        // Only the spinner is hidden; the field and button stay disabled because the next screen
        // is opened right after.
        setProgressVisible(false);

        // Sets EXTRA_CLEAR_FRAGMENT_BACKSTACK_ON_START to true on the host activity's own intent,
        // which stays with that activity for later reads.
        getActivity().getIntent().putExtra("EXTRA_CLEAR_FRAGMENT_BACKSTACK_ON_START", true);
    }

    /**
     * The one place that returns the form to an editable state after a failed lookup: message,
     * error styling, enabled field and button, and the QR button back in place of the spinner.
     */
    private void showCaseIdErrorMessage(String msg) {
        mCaseIDErrorText.setText(msg);
        mTextViewCaseId.setErrorState(true);
        mTextViewCaseId.setEnabled(true);
        mCaseIDErrorText.setVisibility(View.VISIBLE);
        mEnterCaseIdButton.setEnabled(true);
        setProgressVisible(false);
    }

    /**
     * onResume calls this every time. So each resume re-applies the filters and replaces the
     * TextLengthWatcher on the field.
     */
    @Override
    public void showCaseIdScreen() {
        // limit capitals and length
        mTextViewCaseId.setFilters(new InputFilter[]{
            new InputFilter.AllCaps(),
            new InputFilter.LengthFilter(getResources().getInteger(R.integer.MAXIMUM_CASEID_LENGTH))
        });

        // enable/disable submit button when lengths are not right
        if (mCaseIdLengthWatcher != null) {
            // Removes the watcher from the previous resume, so only one watcher gates the button.
            mTextViewCaseId.removeTextChangedListener(mCaseIdLengthWatcher);
        }
        // Receives the length resource id itself, not the resolved integer, together with the
        // button it controls.
        mCaseIdLengthWatcher = new TextLengthWatcher(R.integer.MAXIMUM_CASEID_LENGTH, mEnterCaseIdButton);
        mTextViewCaseId.addTextChangedListener(mCaseIdLengthWatcher);

        // Make sure the entered case id is handled if the keyboard 'enter' key is pressed
        KeyboardLabelEditText.OnEnterPressedListener enterListener = () -> {
            // The Enter key submits only when the button is enabled, so it follows the same gating
            // as a tap on the button.
            if (mEnterCaseIdButton.isEnabled()) {
                submitCaseId();
            }
        };
        mTextViewCaseId.setEnterPressedListener(enterListener);

        mTextViewCaseId.setEnabled(true);
        // Sets the initial button state for whatever text the earlier resume steps put in, since a
        // text watcher reacts only to later edits.
        boolean notEmpty = !TextUtils.isEmpty(mTextViewCaseId.getText()) && mTextViewCaseId.getText()
                                                                                           .length() > 0;
        mEnterCaseIdButton.setEnabled(notEmpty);
        // The background picture comes from SeasonHelper and is set again on each call.
        mCaseIdBackground.setImageResource(SeasonHelper.seasonIconRes());
    }

    @Override
    public void showCoupon() {
        initCouponPresenter();
    }

    @Override
    public void showDismissCouponDialog() {
        // OK wipes the ident session and hides the coupon sheet. Cancel does nothing, and a back
        // press or outside tap also closes the dialog without any change.
        DialogInterface.OnClickListener retryListener = (dialog, which) -> resetIdentSession();

        DialogInterface.OnClickListener dondRetryListener = (dialog, which) -> {
            // do nothing
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(),
                R.style.Theme_Post_Dialog);
        builder.setMessage(getString(R.string.dialog_dismiss_coupon));
        builder.setPositiveButton(getString(R.string.default_btn_ok), retryListener);
        builder.setNegativeButton(getString(R.string.default_btn_cancel), dondRetryListener);
        builder.setCancelable(true);
        final AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    public void hideCaseIdError() {
        mTextViewCaseId.setErrorState(false);
        mCaseIDErrorText.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the one onClickQrCode uses; cancelled scans and other request codes
        // are ignored.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            String caseId = data.getStringExtra("CASE_ID");
            if ((caseId != null) && !caseId.isEmpty()) {
                // put case id to shared preferences to be sure that the current case id is used
                PreferenceStore.putString("PREF_CASE_ID", caseId);
                mTextViewCaseId.setText(caseId);
            }
        }
    }

    @OnClick(R.id.button_confirm_case_id)
    protected void onClickConfirmCaseID() {
        submitCaseId();
    }

    @OnClick(R.id.button_information)
    protected void onClickInformation() {
        presenter.onInformationClicked();
    }

    @OnClick(R.id.button_no_case_id)
    protected void onClickNoCaseId() {
        presenter.onNoCaseIdClicked();
    }

    @OnClick(R.id.qr_code_button)
    protected void onClickQrCode() {
        // The scan is reported before the scanner opens; its result comes back to onActivityResult
        // with request code 1.
        emmiReporter.send(new EmmiReport(LogEvent.CE_QR_SCAN));
        startActivityForResult(new Intent(getActivity(), QrCodeActivity.class),
                1);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection has to come first, because the media cleanup and the presenter below use
        // injected fields.
        App.getInstance()
           .getComponent()
           .inject(this);

        this.setHasOptionsMenu(false);

        // clean media directories (except the current case)
        mediaFileManager.clearExternalDir();
        mediaFileManager.clearVideoDirExcept(PreferenceStore.getString("PREF_CASE_ID"));

        // Removes the two signing-redirect entries each time the fragment is created.
        PreferenceStore.remove("PREF_SIGNING_DID_REDIRECT");
        PreferenceStore.remove("PREF_SIGNING_REDIRECT_URL_LAST_PAGE");

        // The presenter receives this fragment as its view, together with a contact form state
        // from WelcomeFactory.
        this.presenter = new CaseIdPresenterImpl(this, apiClientFactory, caseInfoClient,
                schedulerProvider, WelcomeFactory.createContactFormState(), logger, emmiReporter);

        // Rebuilds the coupon sheet at creation when a coupon is stored; showCoupon does the same
        // on the presenter's request.
        initCouponPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_enter_case_id, container, false);

        // The binder is kept for onDestroy, where the view fields are cleared.
        unbinder = ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onDestroy() {
        unbinder.unbind();
        super.onDestroy();
    }

    @OnClick(R.id.coupon_dismiss_button)
    protected void onDismissClicked() {
        presenter.onCouponDismissClicked();
    }

    @Override
    public void onPause() {
        // The presenter is stopped before the fragment pauses and started again in onResume.
        presenter.stop();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Coupon state is settled first, so a missing coupon clears the session before the
        // presenter starts.
        restoreCaseId();
        // Any running video chat service is stopped whenever this screen resumes.
        stopVideoChatService();

        presenter.start();

        // Clipboard and stored ids are only used when the field is empty, so text the user typed
        // survives a resume.
        if (TextUtils.isEmpty(mTextViewCaseId.getText())) {
            // get case id from clipboard if available
            if (ClipboardHelper.hasClipboardContent(getContext())) {
                String clipboardCaseId = ClipboardHelper.getCaseIdFromClipboard(getContext());
                if (!TextUtils.isEmpty(clipboardCaseId)) {
                    // A clipboard case id overwrites PREF_CASE_ID before the presenter is asked to
                    // restore the stored id.
                    PreferenceStore.putString("PREF_CASE_ID", clipboardCaseId);
                }
            }

            presenter.restoreStoredCaseId();
            // The clipboard is cleared after the restore, whether or not it held a case id.
            ClipboardHelper.clearClipboard(getContext());
        }

        // Pending errors are shown after the field contents are settled.
        checkPendingError();

        // Runs last, so the filters, watcher and button state apply to the final field contents.
        showCaseIdScreen();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The field text is saved under CASE_ID, and the bundle comes back to
        // presenter.restoreState in onViewCreated.
        outState.putString("CASE_ID", mTextViewCaseId.getText()
                .toString());
        super.onSaveInstanceState(outState);
    }

    /**
     * Both touch handlers call onCaseIdFieldTouched on every touch event, not only on a completed tap.
     */
    @OnTouch(R.id.qr_code_button)
    boolean onTouchQRCodeButton() {
        // returning false leaves the touch event to the view
        presenter.onCaseIdFieldTouched();
        return false;
    }

    @OnTouch(R.id.textview_case_id)
    boolean onTouchTextViewCaseId() {
        // returning false leaves the touch event to the view
        presenter.onCaseIdFieldTouched();
        return false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs after the views are bound, so view methods the presenter calls from here find their
        // fields set.
        validateArguments(getArguments());
        this.presenter.restoreState(savedInstanceState);
    }

    @Override
    public String getCaseId() {
        // Returns the raw text, without trimming.
        return mTextViewCaseId.getText().toString();
    }

    @Override
    public void showCaseLookupError(HttpException e) {
        // Missing-data errors go to the contact form path and are not reported to analytics.
        if (errorMapper.isMissingData(e)) {
            showContactDataError(e);
            return;
        }

        // Every other failure reports its HTTP status code before a message is chosen.
        AnalyticsHelper.reportCaseValidationError(e.response().code());

        String msg;
        // For 400 and 404, the message comes from the JSON body parsed as CaseIDError; an
        // unreadable body or malformed JSON gives the default service message.
        if ((e.response().code() == 404) || (e.response().code() == 400)) {
            try {
                byte[] errorBody = e.response().errorBody().bytes();
                String responseData = new String(errorBody, StandardCharsets.UTF_8);
                CaseIDError caseIDError = new Gson().fromJson(responseData, CaseIDError.class);
                // Gson returns null for an empty body, so an empty 404 also shows the default
                // message.
                msg = (caseIDError != null) ? caseIDError.getErrorText() : getString(R.string.case_id_service_unavailable);
            } catch (IOException | IllegalStateException | JsonSyntaxException ex) {
                // use default
                msg = getString(R.string.case_id_service_unavailable);
            }
        } else {
            // Otherwise the mapper's message is used when it marks the error as a case error, and
            // the default service message when it does not.
            msg = errorMapper.isCaseError(e) ? getString(errorMapper.getErrorMessageRes(e)) : getString(R.string.case_id_service_unavailable);
        }
        showCaseIdErrorMessage(msg);
    }

    @Override
    public void setCaseId(String caseId) {
        // render case id to text field
        mTextViewCaseId.setText(caseId);
    }

    /**
     * With no body, the default error text is shown and the form is not opened. Parse failures and
     * a host that is not a WelcomeActivity are handled in the same way.
     */
    private void showContactDataError(HttpException e) {
        if (e.response().errorBody() == null) {
            showCaseIdErrorMessage(getString(R.string.case_id_service_unavailable));
            return;
        }

        try {
            byte[] errorBody = e.response().errorBody().bytes();
            String responseData = new String(errorBody, StandardCharsets.UTF_8);
            // A parsed ContactData is handed to the WelcomeActivity presenter together with the
            // current field text.
            ContactData contactData = new Gson().fromJson(responseData, ContactData.class);
            if (contactData == null) {
                showCaseIdErrorMessage(getString(R.string.case_id_service_unavailable));
                return;
            }
            ((WelcomeActivity) this.getActivity()).getPresenter()
                    .showContactForm(contactData, mTextViewCaseId.getText().toString());
        } catch (Exception ex) {
            // unreadable contact data falls back to the default error text
            showCaseIdErrorMessage(getString(R.string.case_id_service_unavailable));
        }
    }

    @Override
    public void showInfoText(int textResId) {
        mTextViewInfo.setText(getString(textResId));
    }

    private void setProgressVisible(boolean visible) {
        // Spinner and QR button swap places; INVISIBLE rather than GONE keeps both in the layout,
        // so nothing shifts.
        mCaseIdProgressBar.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        mQrCodeButton.setVisibility(visible ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void showCaseIdErrorRes(int messageResId) {
        showCaseIdErrorMessage(getString(messageResId));
    }

    @Override
    public void resetSessionIfCaseGone(HttpException exception) {
        // Only gone and not-found answers reset the session; other failures keep the stored coupon
        // and media.
        if (errorMapper.isGone(exception) || errorMapper.isNotFound(exception)) {
            resetIdentSession();
        }
    }

    @Override
    public void showInformationWithCaseId() {
        // Does nothing when the context is not an Activity, including when the fragment is
        // detached and getContext returns null.
        if (this.getContext() instanceof Activity) {
            Navigator.startInformationWithCaseId((Activity) this.getContext());
        }
    }

    @Override
    public void showInformationWithoutCaseId() {
        if (this.getContext() instanceof Activity) {
            Navigator.startInformationWithoutCaseId((Activity) this.getContext());
        }
    }

    @Override
    public void startVideoIdent(VideoidentResponse response) {
        // Each start method differs only in the target activity, and all of them go through
        // openIdentActivity.
        openIdentActivity(response, VideoidentActivity.class);
    }

    @Override
    public void startBasicIdent(BasicIdentResponse response) {
        openIdentActivity(response, BasicIdentOnboardingActivity.class);
    }

    @Override
    public void startPhotoIdent(PhotoidentResponse response) {
        openIdentActivity(response, FotoidentActivity.class);
    }

    @Override
    public void startNpaIdent(NpaIdentResponse response) {
        openIdentActivity(response, NpaActivity.class);
    }

    private void openIdentActivity(IdentResponse response, Class<? extends AppCompatActivity> activityClazz) {
        // Folders are cleared and the back-stack flag is set before the next activity starts.
        saveResponseAndClear(response);

        Intent intent = new Intent(this.getContext(), activityClazz);
        // The whole response goes to the next activity as one intent extra.
        intent.putExtra("POSTIDENT_PROCESS", response);

        startActivity(intent);
    }

    @Override
    public void startCasesIdent(CasesResponse response) {
        openIdentActivity(response, MethodSelectionActivity.class);
    }

    private static boolean isRetryCall(Bundle args) {
        // A missing RETRY counts as false.
        return args.getBoolean("RETRY", false);
    }

    private static String getCaseIdArg(Bundle b) {
        // Null when no case id was given to newInstance.
        return b.getString("CASEID");
    }

    private static void putCaseId(Bundle args, String caseId) {
        args.putString("CASEID", caseId);
    }

    private static void putRetry(Bundle args, boolean retry) {
        args.putBoolean("RETRY", retry);
    }
}
