/*
 * Error screen for the identity card flow: it renders an NpaError, reports it, and hands button
 * taps to an NpaErrorPresenter. The presenter's constructor attaches itself through setPresenter.
 * After that, onResume calls start, which calls back showError and either showContinueButton or
 * showQuitButton, and onPause calls stop. showError maps the error's category to a string array, a
 * drawable and a retry flag, and populateErrorScreen lays that array out across title, body and
 * hint. Navigation results come back from the presenter as openMethodSelection, forwardNpaResponse
 * or closeScreen.
 */
package de.belviria.ident.npa.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import de.peldelia.postident.R;
import de.belviria.ident.App;
import de.belviria.ident.util.PreferenceStore;
import de.belviria.ident.storage.MediaFileManager;
import de.belviria.ident.core.io.endpoint.cases.CasesResponse;
import de.belviria.ident.core.io.endpoint.cases.IdentResponse;
import de.belviria.ident.core.io.endpoint.modules.util.RemoteUrlUtil;
import de.belviria.ident.core.methodselection.MethodSelectionActivity;
import de.belviria.ident.core.reporting.EmmiReporter;
import de.belviria.ident.core.reporting.data.EmmiReport;
import de.belviria.ident.core.reporting.data.LogEvent;
import de.belviria.ident.npa.NpaActivity;
import de.belviria.ident.npa.data.NpaIdentResponse;
import de.belviria.ident.video.helpers.UiUtils;
import de.belviria.ident.video.helpers.text.LinkSpan;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.inject.Inject;

public class NpaErrorFragment extends Fragment implements NpaErrorView {

    @Inject
    protected MediaFileManager mediaFileManager;

    @Inject
    protected RemoteUrlUtil remoteUrlUtil;

    @Inject
    protected EmmiReporter emmiReporter;

    /**
     * Set only through setPresenter; onResume, onPause and both button handlers dereference it, so
     * it must be attached before the fragment resumes.
     */
    private NpaErrorPresenter presenter;

    @BindView(R.id.npa_error_title)
    TextView errorTitle;

    @BindView(R.id.npa_error_body)
    TextView errorBody;

    @BindView(R.id.npa_error_hint)
    TextView errorHint;

    @BindView(R.id.npa_error_image)
    ImageView errorImage;

    @BindView(R.id.npa_btn_continue)
    Button errorContinueButton;

    @BindView(R.id.npa_btn_retry)
    Button errorRetryButton;

    @BindView(R.id.npa_error_hint_container)
    LinearLayout errorHintContainer;



    /**
     * Reuses the continue button with the quit label; the tap still goes to presenter.onContinue,
     * which closes the screen when no method-selection link exists.
     */
    @Override
    public void showQuitButton() {
        showContinueButton(getString(R.string.default_btn_quit));
    }


    @Override
    public void showError(@Nonnull NpaError error) {
        // Only the category picks the layout; the code and HTTP status surface only in the report
        // and in the body suffix.
        NpaErrorCategory errorCategory = error.getErrorCode().getCategory();

        Map<String, String> params = new HashMap<>();
        params.put("errorCategory", errorCategory.name());
        params.put("errorCode", error.getErrorCode().name());
        params.put("errorCodeIdentifier", Integer.toString(error.getErrorCode().getIdentifier()));
        params.put("errorCodeHttp", Integer.toString(error.getHttpCode()));

        // Sent on every call, and start runs on each onResume, so a screen that is resumed twice
        // is reported twice.
        EmmiReport report = new EmmiReport(LogEvent.EI_ERROR_SCREEN, params);
        emmiReporter.send(report);

        // The second argument is a drawable resource id.
        switch (errorCategory) {
            // Both categories share the authentication-failure text and image and offer retry.
            case AUTHENTICATION_FAILURE:
            case SERVER_ERROR:
                populateErrorScreen(R.array.npa_error_authentication_failure, 2131231006, error,
                        true);
                break;

            case CANCELLATION_BY_USER:
                populateErrorScreen(R.array.npa_error_cancellation_by_user, 2131231007,
                        error, true);
                break;

            // Retry is hidden here and for EXTENDED_LENGTH_ISSUE, PIN_STATUS_BLOCKED,
            // PUK_STATUS_BLOCKED and PIN_STATUS_DEACTIVATED; every other branch shows it.
            case NO_NFC_CHIP_AVAILABLE:
                populateErrorScreen(R.array.npa_error_no_nfc_chip_available, 2131231010, error,
                        false);
                break;

            case EXTENDED_LENGTH_ISSUE:
                populateErrorScreen(R.array.npa_error_extended_length_issue, 2131231010, error,
                        false);
                break;

            case CARD_READ_TIMEOUT:
                populateErrorScreen(R.array.npa_error_card_read_timeout, 2131231009, error,
                        true);
                break;

            case TRUSTED_CHANNEL_ESTABLISHMENT_FAILED:
                populateErrorScreen(R.array.npa_error_trusted_channel_failure, 2131231009, error, true);
                break;

            // Uses the same strings as the default branch but a different image.
            case PIN_STATUS_UNKNOWN:
                populateErrorScreen(R.array.npa_error_unknown, 2131231012, error, true);
                break;

            case PIN_STATUS_BLOCKED:
                populateErrorScreen(R.array.npa_error_pin_status_blocked, 2131231011, error,
                        false);
                break;

            case PUK_STATUS_BLOCKED:
                populateErrorScreen(R.array.npa_error_puk_status_blocked, 2131231011, error,
                        false);
                break;

            case PIN_STATUS_DEACTIVATED:
                populateErrorScreen(R.array.npa_error_pin_status_deactivated, 2131231008, error,
                        false);
                break;

            case CLIENT_ERROR:
                populateErrorScreen(R.array.npa_error_client_error, 2131231009, error,
                        true);
                break;

            case PIN_CHANGE_ERROR:
                populateErrorScreen(R.array.npa_change_pin_error, 2131231011, error,
                        true);
                break;
            // Reached by UNKNOWN, OPEN_ECARD_CONNECTION_FAILURE and CASE_STATUS_ISSUE, the three
            // categories without a case above.
            default:
                populateErrorScreen(R.array.npa_error_unknown, 2131231008, error, true);
                break;
        }
    }


    @Override
    public void openMethodSelection(CasesResponse authCheck) {
        launchActivityWithResponse(authCheck, MethodSelectionActivity.class);
    }


    /**
     * Does nothing once the fragment is detached, since getActivity() is then null.
     */
    @Override
    public void closeScreen() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }


    @OnClick(R.id.npa_btn_continue)
    protected void onContinueClicked() {
        presenter.onContinue();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_npa_error, null);
        // Binds the view fields before the view is returned, so they are set before onResume leads
        // to showError.
        ButterKnife.bind(this, view);

        // Injection fills the reporter and file manager that showError and openMethodSelection
        // need.
        App.getInstance().getComponent().inject(this);

        return view;
    }


    @Override
    public void onDestroyView() {
        // Resets the flag stored under this key whenever the view goes away, before the superclass
        // tears it down.
        PreferenceStore.putBoolean("PREF_NPA_ERROR_CURRENTLY_DISPLAYED", false);
        super.onDestroyView();
    }


    @Override
    public void onPause() {
        presenter.stop();
        super.onPause();
    }


    @Override
    public void onResume() {
        super.onResume();
        presenter.start();
    }


    @OnClick(R.id.npa_btn_retry)
    protected void onRetryClicked() {
        presenter.onRetry();
    }


    @Override
    public void forwardNpaResponse(NpaIdentResponse response) {
        // A host that is not an NpaActivity drops the response without notice.
        if (getActivity() != null && getActivity() instanceof NpaActivity) {
            ((NpaActivity)getActivity()).onResponseReceived(response);
        }
    }


    @Override
    public void showContinueButton(String buttonText) {
        errorContinueButton.setText(buttonText);
        errorContinueButton.setVisibility(View.VISIBLE);
    }


    private void launchActivityWithResponse(IdentResponse authCheckResponse, Class<? extends AppCompatActivity> clazz) {
        mediaFileManager.clearAppDirExcept(authCheckResponse.getCaseId());

        Intent intent = new Intent(getContext(), clazz);
        intent.putExtra("POSTIDENT_PROCESS", authCheckResponse);
        startActivity(intent);

        // Finishing the host keeps back navigation from returning to this error screen.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }


    @Override
    public void setPresenter(NpaErrorPresenter presenter) {
        this.presenter = presenter;
    }


    /**
     * Expected array layout: index 0 is the title, 1 the body (the code suffix is appended), 2 the
     * hint, 3 a phrase within the hint and 4 the value given to its LinkSpan, optionally 5 and 6
     * for a second phrase and value. Missing entries leave the matching views untouched, so a
     * two-entry array sets only title and body.
     */
    private void populateErrorScreen(int errorResId, int imageResId, @Nonnull NpaError error,
                                    boolean showRetryButton) {
        String[] errorArray = getResources().getStringArray(errorResId);
        // Tapping a link opens its Uri with ACTION_VIEW in whatever app handles it.
        LinkSpan.LinkClickListener linkClickListener = uri -> {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(uri);
            startActivity(intent);
        };

        // Runs over every index, so later cases overwrite earlier ones: with seven entries the
        // hint is set plain at 2, with one link at 3, and finally with two bold links at 5.
        // Indexes 4 and 6 have no case; they are only read as link values.
        for (int i = 0; i < errorArray.length; i++) {
            switch (i) {
                case 0:
                    // Headline
                    errorTitle.setText(errorArray[i]);
                    break;

                case 1:
                    // General text
                    String errorText = errorArray[i] + error.getCodeSuffix();
                    errorBody.setText(errorText);
                    break;

                case 2:
                    // Hint
                    errorHint.setText(errorArray[i]);
                    // The hint container is only made visible when the array has a hint.
                    errorHintContainer.setVisibility(View.VISIBLE);
                    break;

                case 3:
                    // Hyperlink
                    SpannableString errorTextWithHyperlink = new SpannableString(errorArray[2]);
                    UiUtils.applySpans(errorTextWithHyperlink, UiUtils.findWordRange(errorArray[2], errorArray[3]),
                            new LinkSpan(linkClickListener, errorArray[4], true), new TextAppearanceSpan(getContext(),
                                    R.style.TextViewStyle_Default));

                    errorHint.setText(errorTextWithHyperlink);
                    // Without LinkMovementMethod the TextView does not pass taps on to its link
                    // spans.
                    errorHint.setMovementMethod(LinkMovementMethod.getInstance());
                    break;

                case 5:
                    // Hyperlinks
                    SpannableString errorTextWithHyperlinks = new SpannableString(errorArray[2]);
                    UiUtils.applySpans(errorTextWithHyperlinks, UiUtils.findWordRange(errorArray[2], errorArray[3]),
                            new LinkSpan(linkClickListener, errorArray[4]), new TextAppearanceSpan(getContext(),
                                    R.style.TextViewStyle_Bold));
                    UiUtils.applySpans(errorTextWithHyperlinks, UiUtils.findWordRange(errorArray[2], errorArray[5]),
                            new LinkSpan(linkClickListener, errorArray[6]), new TextAppearanceSpan(getContext(),
                                    R.style.TextViewStyle_Bold));

                    errorHint.setText(errorTextWithHyperlinks);
                    errorHint.setMovementMethod(LinkMovementMethod.getInstance());
                    break;
            }
        }

        // Image and retry visibility are set after the text loop, whatever the array length.
        errorImage.setImageResource(imageResId);
        errorRetryButton.setVisibility(showRetryButton ? View.VISIBLE : View.GONE);
    }
}
