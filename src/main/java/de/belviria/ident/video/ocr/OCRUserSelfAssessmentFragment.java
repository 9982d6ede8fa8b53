/*
 * Builds a form from data fields sent by the presenter, collects the user's answers in a
 * key-to-value map and submits them for checking. The presenter is started in onStart, asked for
 * fields in onResume and stopped in onPause and onStop. showFields rebuilds the container from the
 * sorted fields. Each field gets a label, an input view tagged with the field key, an optional
 * hint and a hidden error TextView tagged key + "_error"; error display, error clearing and the
 * validate button all find views through these tags. Once document data arrives, focusing a text
 * or date field draws a rectangle over the front or back document image. Errors come back as a
 * JSON array and are shown under their fields, and a string that cannot be used that way is handed
 * to OCRResultFragment.
 */
package de.belviria.ident.video.ocr;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.tsongkha.spinnerdatepicker.DatePickerDialog;
import com.tsongkha.spinnerdatepicker.SpinnerDatePickerDialogBuilder;

import de.peldelia.postident.R;
import de.belviria.ident.App;
import de.belviria.ident.network.client.ApiClientFactory;
import de.belviria.ident.scheduling.SchedulerProvider;
import de.belviria.ident.core.io.endpoint.contactdata.Choices;
import de.belviria.ident.core.io.endpoint.contactdata.DataField;
import de.belviria.ident.core.io.endpoint.contactdata.DocumentData;
import de.belviria.ident.core.io.endpoint.contactdata.DocumentField;
import de.belviria.ident.core.reporting.EmmiReporter;
import de.belviria.ident.core.reporting.data.EmmiReport;
import de.belviria.ident.core.reporting.data.LogEvent;
import de.belviria.ident.core.ui.FragmentTransactions;
import de.belviria.ident.core.ui.widget.KeyboardLabelEditText;
import de.belviria.ident.storage.MediaFileManager;
import de.belviria.ident.util.PreferenceStore;
import de.belviria.ident.util.Preconditions;
import de.belviria.ident.video.VideoidentActivity;
import de.belviria.ident.video.data.VideoidentResponse;
import de.belviria.ident.video.helpers.UiUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Fragment for the user self-assessment step of the video identification.
 */
public class OCRUserSelfAssessmentFragment extends Fragment implements UserSelfAssessmentView {

    /**
     * Bound in onCreateView by ButterKnife and set to null again by unbinder in onDestroyView, so
     * these views are only usable while the view exists.
     */
    @BindView(R.id.tv_header_text) protected TextView headerText;

    @BindView(R.id.image_highlight_view) protected ImageHighlightView imageHighlightView;

    @BindView(R.id.image_highlight_view_container) protected RelativeLayout imageHighlightViewContainer;

    @BindView(R.id.bt_validate_input) protected Button validateInput;

    @BindView(R.id.data_fields_container) protected LinearLayout container;

    @BindView(R.id.ocr_usa_input_layout) protected ScrollView inputLayout;

    @BindView(R.id.ocr_usa_loading_spinner) protected RelativeLayout spinnerLayout;

    @BindView(R.id.tv_loading_spinner_header) protected TextView loadingSpinnerHeader;

    private VideoidentResponse response;

    private UserSelfAssessmentActions presenter;

    /**
     * Maps a field key to its current value: raw text for text fields, the ISO date for date
     * fields and the choice key (not its display text) for choice fields. showFields clears it,
     * and submitInput passes this same map object to the presenter.
     */
    private Map<String, String> userInput = new HashMap<>();

    /**
     * Input views in display order; updateValidateButton reads their tags. It is null until
     * showFields runs for the first time.
     */
    private List<View> fieldViews;

    /**
     * Keys of the mandatory fields, refilled by collectMandatoryFields on every showFields call.
     */
    private List<String> mandatoryFields = new ArrayList<>();

    @Inject
    protected ApiClientFactory apiClientFactory;

    @Inject protected SchedulerProvider schedulerProvider;

    @Inject
    protected MediaFileManager mediaFileManager;

    @Inject
    protected EmmiReporter reporter;

    private Unbinder unbinder;

    /**
     * Set by showDocumentData; while it is null, highlightField draws nothing.
     */
    private DocumentData documentData;

    /**
     * The date dialog that is currently open; it is set back to null once a date is picked or
     * cancel is pressed.
     */
    private DatePickerDialog datePickerDialog;

    private DateHelper dateFormatter;

    /**
     * Chooses whether showState shows the loading spinner or the input form with its button.
     */
    private enum ViewState {
        LOADING, INPUT
    }

    /**
     * Document page a field lies on; loadHighlightImage lowercases its name into the drawable key,
     * for example "highlight_image_front".
     */
    public enum Side {
        FRONT, BACK
    }

    /**
     * Shows each server error under its field, then switches back to the input form so the user
     * can correct it. If an error names a key that has no error view, the lookup in showFieldError
     * yields null and throws; showError catches this and falls back to the result screen.
     */
    private void showParsedFields(UsaError[] usaErrors) {
        for (UsaError usaError : usaErrors) {
            showFieldError(usaError.getParameterName(), usaError.getErrorText());
        }
        showState(ViewState.INPUT, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come first: the presenter built below takes the injected
        // apiClientFactory, schedulerProvider and reporter, plus the response read from the
        // arguments.
        App.getInstance().getComponent().inject(this);
        // Must run before the presenter is built, because the presenter receives response.
        getBundleExtras();
        presenter = new UserSelfAssessmentPresenter(this, apiClientFactory, schedulerProvider, response, reporter);
        // Supplies "now", parsing and formatting for the date fields and the date picker.
        dateFormatter = DateHelper.create(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_user_self_assessment, container, false);
        // The Unbinder is kept so that onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, view);
        // An empty title leaves the loading header text as the layout sets it, because showState
        // only overwrites the header when the title is non-empty.
        showState(ViewState.LOADING, "");
        reporter.send(new EmmiReport(LogEvent.CR_USER_SELF_ASSESSMENT));
        return view;
    }

    @Override
    public void onDestroyView() {
        unbinder.unbind();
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
        // Fields are requested on every resume. Each showFields answer clears earlier input and
        // rebuilds the whole form.
        presenter.requestUsaFields();
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.start();
    }

    @Override
    public void onStop() {
        super.onStop();
        presenter.stop();
    }

    private String getDocumentCountry() {
        // Returns the choice key stored for documentCountry, or null if none has been selected.
        // This lookup is case-sensitive, while showFields matches these keys ignoring case.
        return userInput != null ? userInput.get("documentCountry") : null;
    }

    private String getDocumentType() {
        return userInput != null ? userInput.get("documentType") : null;
    }

    private void getBundleExtras() {
        // Relies on the arguments set by newInstance under the same "POSTIDENT_PROCESS" key.
        response = getArguments().getParcelable("POSTIDENT_PROCESS");
    }

    @OnClick(R.id.bt_validate_input)
    protected void onValidateInputClicked() {
        // Submitting switches to the loading state and sends the input before the event is
        // reported.
        submitInput();
        reporter.send(new EmmiReport(LogEvent.CR_USA_SEND_DATA));
    }

    /**
     * Returns a new instance of {@link OCRUserSelfAssessmentFragment} which contains the bundle for the VideoidentResponse
     *
     * @return OCRUserSelfAssessmentFragment instance of the {@link OCRUserSelfAssessmentFragment}
     */
    public static OCRUserSelfAssessmentFragment newInstance(VideoidentResponse videoidentResponse) {

        // Rejects a null response before it is stored in the arguments that onCreate reads back.
        Preconditions.checkNotNull(videoidentResponse);

        Bundle args = new Bundle();
        args.putParcelable("POSTIDENT_PROCESS", videoidentResponse);

        OCRUserSelfAssessmentFragment fragment = new OCRUserSelfAssessmentFragment();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Clears the field's error and opens a spinner date dialog. It starts on the date already
     * entered if that date parses, and on today otherwise, including when parsing fails or returns
     * null.
     */
    private void showDatePicker(DataField dataField, View view) {
        clearFieldError(dataField.getKey());
        // initialize with current date
        Calendar initialDate = dateFormatter.now();

        if (userInput.containsKey(dataField.getKey())) {
            try {
                // try to set initial date to user input
                initialDate = dateFormatter.parseDate(userInput.get(dataField.getKey()));
            } catch (InvalidDateException | NumberFormatException ignore) {
                // do nothing, keep initial date
            }
        }

        if (initialDate == null) {
            initialDate = dateFormatter.now();
        }

        SpinnerDatePickerDialogBuilder spinnerDatePickerDialogBuilder = new SpinnerDatePickerDialogBuilder();
        spinnerDatePickerDialogBuilder.context(getContext());
        // When a date is picked, setDateText writes both the displayed text and the ISO value into
        // userInput.
        spinnerDatePickerDialogBuilder.callBack((datePicker, year, monthOfYear, dayOfMonth) -> {
            setDateText(view, year, monthOfYear, dayOfMonth);
            datePickerDialog = null;
        });
        spinnerDatePickerDialogBuilder.spinnerTheme(R.style.NumberPickerStyle);
        spinnerDatePickerDialogBuilder.showTitle(true);
        spinnerDatePickerDialogBuilder.showDaySpinner(true);
        // Calendar.MONTH is zero-based, the same convention as the Calendar.JANUARY values used
        // for the range below.
        spinnerDatePickerDialogBuilder.defaultDate(initialDate.get(Calendar.YEAR), initialDate.get(Calendar.MONTH), initialDate.get(Calendar.DAY_OF_MONTH));
        // Dates can be picked from 1 January 1850 to 1 January 2100.
        spinnerDatePickerDialogBuilder.maxDate(2100, Calendar.JANUARY, 1);
        spinnerDatePickerDialogBuilder.minDate(1850, Calendar.JANUARY, 1);
        datePickerDialog = spinnerDatePickerDialogBuilder.build();

        // Cancel only drops the dialog reference; no value is written and the field keeps its
        // previous text.
        datePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.default_btn_cancel), (dialog, which) -> {
            if (which == DialogInterface.BUTTON_NEGATIVE) {
                datePickerDialog = null;
            }
        });
        datePickerDialog.show();
    }

    @Override
    public void showFields(DataField[] dataFields) {
        // Clears the views, input and container first, so values from an earlier field set cannot
        // stay in the form.
        fieldViews = new ArrayList<>();
        userInput.clear();
        container.removeAllViews();

        // Runs before the activity check, so mandatoryFields matches the new fields even when no
        // views are built.
        collectMandatoryFields(dataFields);
        if (getActivity() == null) {
            return;
        }

        // first sort by 'sortKey'
        Arrays.sort(dataFields,
                (dataFieldOne, dataFieldTwo) -> Integer.compare(dataFieldOne.getSortKey(), dataFieldTwo.getSortKey()));

        // then add to view
        for (DataField dataField : dataFields) {
            // A type other than choice, date or text gets no view. Because updateValidateButton
            // walks only fieldViews, such a field never blocks the button, even if it is
            // mandatory.
            switch (dataField.getType()) {
                case "choice":
                    addChoiceField(container, dataField);
                    break;
                case "date":
                    addDateField(container, dataField);
                    break;
                case "text":
                    addTextField(container, dataField);
                    break;
                default:
                    break;
            }
        }

        // load document data only if no field asks for "documentCountry" or "documentType"
        boolean doLoadDocumentData = true;
        // Matching ignores case, so a key such as "DocumentCountry" also stops the load here.
        for (DataField dataField : dataFields) {
            if (dataField.getKey() != null && (dataField.getKey().equalsIgnoreCase("documentCountry")
                    || dataField.getKey().equalsIgnoreCase("documentType"))) {
                doLoadDocumentData = false;
            }
        }

        // load document data if conditions are met
        if (doLoadDocumentData && hasFormattedTarget()) {
            // userInput was cleared above and no field writes the two keys here, so both values
            // passed are null in this call.
            presenter.loadDocumentData(getDocumentCountry(), getDocumentType());
        }

        // The button state is computed last, after every view is in fieldViews.
        showState(ViewState.INPUT, null);
        updateValidateButton();
    }

    /**
     * The display texts are added in getChoices order, so a spinner position maps straight back to
     * the index of the choice key.
     */
    private void addChoiceField(LinearLayout container, DataField dataField) {
        Preconditions.checkNotNull(dataField);
        addLabel(container, dataField.getDisplay(), dataField.isMandatory());

        List<String> choices = new ArrayList<>();
        for (Choices choice : dataField.getChoices()) {
            choices.add(choice.display);
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(
                getActivity(),
                R.layout.simple_list_item,
                choices);

        Spinner spinner = new Spinner(getActivity(), Spinner.MODE_DIALOG);
        spinner.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        spinner.setPadding(0, dpToPx(4), 0, dpToPx(4));
        // The field key as tag is what the selection listener, the error lookups and
        // updateValidateButton use.
        spinner.setTag(dataField.getKey());
        spinner.setPrompt(dataField.getDisplay());
        spinner.setBackgroundColor(getResources().getColor(R.color.white));
        spinner.setBackground(getResources().getDrawable(R.drawable.custom_edittext, null));
        spinner.setAdapter(adapter);
        // Android also reports the first selection after layout (position 0 or the preselected
        // one), so a choice field gets a value without any user action.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                clearFieldError(parent.getTag().toString());
                // Stores the choice's key, not its display text, and this re-checks the validate
                // button.
                putInput(parent.getTag().toString(), dataField.getChoices().get(position).getKey());
                hideImageHighlight();

                // load document data if conditions are met
                if (("documentCountry".equalsIgnoreCase(parent.getTag().toString()) || "documentType"
                        .equalsIgnoreCase(parent.getTag().toString())) && hasFormattedTarget()) {
                    presenter.loadDocumentData(getDocumentCountry(), getDocumentType());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // do nothing
            }
        });
        container.addView(spinner);
        fieldViews.add(spinner);
        // Must run after setAdapter, because setSelection indexes into the adapter's items.
        preselectChoice(dataField, spinner);
        addHint(container, dataField.getHint());
        // Every field gets an error view even without a hint, so lookups of key + "_error" find
        // one for each shown field.
        addErrorView(container, dataField.getKey());
    }

    @SuppressLint("ClickableViewAccessibility")
    private void addTextField(LinearLayout container, DataField dataField) {
        Preconditions.checkNotNull(dataField);

        // Text fields are skipped without an activity, because the views are created with it as
        // their context.
        if (getActivity() == null) {
            return;
        }

        addLabel(container, dataField.getDisplay(), dataField.isMandatory());

        EditText editText = new KeyboardLabelEditText(getActivity());
        editText.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int padding = dpToPx(8);
        editText.setPadding(padding, padding, padding, padding);
        editText.setTag(dataField.getKey());
        editText.setHint(dataField.getDisplay());
        editText.setSingleLine();
        editText.setMaxLines(1);
        editText.setBackgroundColor(getResources().getColor(R.color.white));
        editText.setBackground(getResources().getDrawable(R.drawable.custom_edittext, null));
        editText.setInputType(InputType.TYPE_CLASS_TEXT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { // disable autofill for this field
            editText.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO);
        }
        // Returning false lets the touch go on to normal cursor and keyboard handling; the touch
        // only clears the error.
        editText.setOnTouchListener((v, event) -> {
            clearFieldError(dataField.getKey());
            return false;
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // do nothing
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text removes the key instead of storing "", so a mandatory field counts as
                // missing again.
                if (s.length() > 0) {
                    putInput(dataField.getKey(), s.toString());
                } else {
                    removeInput(dataField.getKey());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                clearFieldError(dataField.getKey());
            }
        });
        // Gaining focus highlights this field's area on the document image, and losing focus hides
        // it.
        editText.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                highlightField(dataField.getKey());
            } else {
                hideImageHighlight();
            }
        });
        container.addView(editText);
        fieldViews.add(editText);
        addHint(container, dataField.getHint());
        addErrorView(container, dataField.getKey());
    }

    @SuppressLint("ClickableViewAccessibility")
    private void addDateField(LinearLayout container, DataField dataField) {
        Preconditions.checkNotNull(dataField);

        addLabel(container, dataField.getDisplay(), dataField.isMandatory());

        EditText editText = new KeyboardLabelEditText(getActivity());
        editText.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int padding = dpToPx(8);
        editText.setPadding(padding, padding, padding, padding);
        editText.setTag(dataField.getKey());
        editText.setHint(dataField.getDisplay());
        editText.setSingleLine();
        editText.setMaxLines(1);
        editText.setBackgroundColor(getResources().getColor(R.color.white));
        editText.setBackground(getResources().getDrawable(R.drawable.custom_edittext, null));
        // Each time focus is gained, the date picker opens and the field's area on the document is
        // highlighted.
        editText.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                showDatePicker(dataField, v);
                highlightField(dataField.getKey());
            } else {
                hideImageHighlight();
            }
        });
        // On touch-up, clearing and then requesting focus makes the focus listener fire again, so
        // a tap on an already focused field still opens the picker. Returning true consumes the
        // event, so the EditText's own touch handling does not run.
        editText.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                v.clearFocus();
                v.requestFocus();
                return true;
            }
            return false;
        });
        // Set after the listeners; the value is filled in only through setDateText, never typed.
        editText.setInputType(InputType.TYPE_CLASS_DATETIME);
        container.addView(editText);
        fieldViews.add(editText);
        addHint(container, dataField.getHint());
        addErrorView(container, dataField.getKey());
    }

    /**
     * Finds the first document field whose key matches ignoring case. "frontSide" or "backSide"
     * picks the matching image. Any other side gives a null drawable, so nothing is shown, yet the
     * search still stops at that field.
     */
    private void highlightField(String fieldId) {
        if (!TextUtils.isEmpty(fieldId)) {
            if (documentData != null) {
                for (DocumentField docPageField : documentData.getFields()) {
                    if (docPageField != null && docPageField.getKey() != null && docPageField.getKey().equalsIgnoreCase(fieldId)) {
                        Side side = null;
                        String imageUri = null;
                        if ("frontSide".equalsIgnoreCase(docPageField.getSide())) {
                            imageUri = documentData.getImageFrontSide();
                            side = Side.FRONT;
                        } else if ("backSide".equalsIgnoreCase(docPageField.getSide())) {
                            imageUri = documentData.getImageBackSide();
                            side = Side.BACK;
                        }
                        Drawable dr = loadHighlightImage(side, imageUri);
                        // The position and size are passed to the ImageHighlightView fraction
                        // setters unchanged.
                        showHighlight(dr, docPageField.getX(), docPageField.getY(), docPageField.getWidth(), docPageField.getHeight());
                        break;
                    }
                }
            }
        }
    }

    /**
     * Only KeyboardLabelEditText views get the red state, so choice spinners show just the text
     * below them. The button is re-checked because a visible error now counts as unfilled.
     */
    private void showFieldError(String field, String errorText) {
        View view = container.findViewWithTag(field);
        if (view instanceof KeyboardLabelEditText) {
            KeyboardLabelEditText editText = (KeyboardLabelEditText) view;
            editText.setErrorState(true);
        }
        TextView errorView = container.findViewWithTag(field + "_error");
        errorView.setText(errorText);
        errorView.setVisibility(View.VISIBLE);
        updateValidateButton();
    }

    /**
     * A field counts as having an error exactly while its error view is visible.
     */
    private boolean hasFieldError(String field) {
        TextView view = container.findViewWithTag(field + "_error");
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    /**
     * Hides the error without re-checking the button; putInput, removeInput and showFieldError do
     * that.
     */
    private void clearFieldError(String field) {
        View view = container.findViewWithTag(field);
        if (view instanceof KeyboardLabelEditText) {
            KeyboardLabelEditText editText = (KeyboardLabelEditText) view;
            editText.setErrorState(false);
        }
        TextView errorView = container.findViewWithTag(field + "_error");
        errorView.setVisibility(View.GONE);
    }

    private void collectMandatoryFields(DataField[] dataFields) {
        mandatoryFields.clear();
        for (DataField dataField : dataFields) {
            if (dataField.isMandatory()) {
                mandatoryFields.add(dataField.getKey());
            }
        }
    }

    private void addHint(LinearLayout container, String hint) {
        if (!TextUtils.isEmpty(hint)) {
            TextView hintView = new TextView(getActivity());
            hintView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            hintView.setPadding(0, dpToPx(4), 0, 0);
            hintView.setTextColor(ContextCompat.getColor(getContext(), R.color.text_light_grey));
            hintView.setText(hint);
            container.addView(hintView);
        }
    }

    /**
     * Labels of optional fields get the optional suffix string appended. An empty label adds no
     * view at all, even for a mandatory field.
     */
    private void addLabel(LinearLayout container, String label, boolean isMandatory) {
        if (!TextUtils.isEmpty(label)) {
            TextView labelView = new TextView(getActivity());
            labelView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            labelView.setPadding(0, dpToPx(16), 0, dpToPx(4));
            if (!isMandatory) {
                label = label + getResources().getString(R.string.usa_field_optional);
            }
            labelView.setText(label);
            container.addView(labelView);
        }
    }

    private void addErrorView(LinearLayout container, String fieldKey) {
        TextView errorView = new TextView(getActivity());
        errorView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        errorView.setVisibility(View.GONE);
        errorView.setTextColor(ContextCompat.getColor(getContext(), R.color.error_text));
        errorView.setPadding(0, dpToPx(4), 0, 0);
        errorView.setTag(fieldKey + "_error");
        container.addView(errorView);
    }

    /**
     * <p>
     * Preselect choice field.
     * </p>
     *
     * @param dataField the data field.
     * @param spinner   the spinner view.
     */
    private void preselectChoice(DataField dataField, Spinner spinner) {
        // Compares each choice key with the preselected value. Every match is selected in turn, so
        // with duplicate keys the last one wins.
        if (dataField != null && dataField.getChoices() != null && dataField.getPreselectedValue() != null) {
            for (int i = 0; i < dataField.getChoices().size(); i++) {

                if (dataField.getChoices().get(i) != null && dataField.getChoices().get(i).getKey().contentEquals(dataField.getPreselectedValue())) {
                    spinner.setSelection(i);
                }
            }
        }
    }

    /**
     * True only when the whole chain down to a non-empty formatted target exists; both document
     * data requests depend on it.
     */
    private boolean hasFormattedTarget() {
        return response != null && response.getModules() != null && response.getModules().getUsaModule() != null
                && response.getModules().getUsaModule().getUserSelfAssessmentDocumentData() != null && !TextUtils.isEmpty(
                response.getModules().getUsaModule().getUserSelfAssessmentDocumentData().getFormattedTarget());
    }

    /**
     * Everything is hidden first and then only the parts for the requested state are shown, so the
     * spinner and the form are never visible together.
     */
    private void showState(ViewState status, String title) {
        spinnerLayout.setVisibility(View.GONE);
        inputLayout.setVisibility(View.GONE);
        validateInput.setVisibility(View.GONE);

        switch (status) {
            case INPUT:
                inputLayout.setVisibility(View.VISIBLE);
                validateInput.setVisibility(View.VISIBLE);
                // The header takes the module title only while isUsaModuleValid holds; otherwise
                // the current text stays.
                if (response != null && response.getModules().isUsaModuleValid()) {
                    headerText.setText(response.getModules().getUsaModule().getTitle());
                }
                break;
            case LOADING:
                spinnerLayout.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(title)) {
                    loadingSpinnerHeader.setText(title);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Every change to the input re-checks the validate button.
     */
    private void putInput(String field, String fieldValue) {
        userInput.put(field, fieldValue);
        updateValidateButton();
    }

    private void removeInput(String field) {
        userInput.remove(field);
        updateValidateButton();
    }

    /**
     * Disables the button at the first shown mandatory field that has no value or shows an error.
     * For example, with mandatory keys name and birthDate, a typed name and an empty birthDate
     * disable it; once both are filled and show no error, the loop ends and the button is enabled.
     */
    private void updateValidateButton() {
        for (View view : fieldViews) {
            String field = view.getTag().toString();
            if (mandatoryFields.contains(field) && (!userInput.containsKey(field) || hasFieldError(field))) {
                validateInput.setEnabled(false);
                return;
            }
        }
        validateInput.setEnabled(true);
    }

    /**
     * The field shows a localized date while userInput gets the ISO form. If InvalidDateException
     * is thrown, userInput is left unchanged and the view is only redrawn.
     */
    private void setDateText(View view, int year, int month, int dayOfMonth) {
        try {
            ((TextView) view).setText(dateFormatter.formatDate(year, month, dayOfMonth));
            final String isoDate = dateFormatter.formatIsoDate(dateFormatter.createCalendar(year, month, dayOfMonth));
            putInput(view.getTag().toString(), isoDate);
        } catch (InvalidDateException e) {
            view.invalidate();
        }
    }

    /**
     * Returns null when the side or the image URI is missing, which makes showHighlight do
     * nothing.
     */
    private Drawable loadHighlightImage(Side side, String uri) {
        if (side == null || TextUtils.isEmpty(uri)) {
            return null;
        }
        return mediaFileManager.loadDrawable("highlight_image_" + side.name().toLowerCase(), uri);
    }

    private void showHighlight(Drawable drawable, float x, float y, float width, float height) {
        // Without a drawable or bound views, the highlight container's visibility is left as it
        // was.
        if (drawable != null && imageHighlightView != null && imageHighlightViewContainer != null) {
            imageHighlightView.setDrawable(drawable)
                    .setLeftFraction(x)
                    .setTopFraction(y)
                    .setWidthFraction(width)
                    .setHeightFraction(height)
                    .setStrokeColor(ContextCompat.getColor(getContext(), R.color.primary))
                    .setCornerRadius(getResources().getDimensionPixelSize(R.dimen.tint_corner_radius))
                    .setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.highlight_border_width))
                    .invalidate();
            imageHighlightViewContainer.setVisibility(View.VISIBLE);
        }
    }

    private void hideImageHighlight() {
        if (imageHighlightViewContainer != null) {
            imageHighlightViewContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Hides any old highlight, removes other cases' files from the video directory, and stores the
     * new data. Clearing focus means the next field focus fires its listener and highlights using
     * this data.
     */
    @Override
    public void showDocumentData(DocumentData documentPageData) {
        hideImageHighlight();
        mediaFileManager.clearVideoDirExcept(App.getInstance().getIdentResponse().getCaseId());
        documentData = documentPageData;
        container.clearFocus();
    }

    @Override
    public void showRetry(long delay) {
        // The case ID comes from preferences, and navigation is scheduled on the fragment only
        // after it has been shown.
        OCRResultFragment fragment = OCRResultFragment.newInstance(response, PreferenceStore.getString("PREF_CASE_ID"));
        if (getActivity() != null && fragment != null) {
            ((VideoidentActivity) getActivity()).showOcrResultFragment(fragment);
            fragment.scheduleNavigation(delay);
        }
    }

    /**
     * Falls back to the raw dp value when the fragment is detached.
     */
    private int dpToPx(int dp) {
        return getActivity() == null ? dp : UiUtils.dpToPx(dp, getActivity());
    }

    /**
     * Shows the loading state with the processing text, then sends the current input map.
     */
    public void submitInput() {
        showState(ViewState.LOADING, getString(R.string.usa_processing_input_data));
        presenter.submitFields(userInput);
    }

    @Override
    public void showError(String jsonParameterArray) {
        // An empty string is turned into an exception so that it takes the same fallback as
        // unparseable JSON.
        try {
            if (!TextUtils.isEmpty(jsonParameterArray)) {
                Gson gson = new Gson();
                UsaError[] usaErrors = gson.fromJson(jsonParameterArray, UsaError[].class);
                showParsedFields(usaErrors);
            } else {
                throw new IllegalArgumentException();
            }
        } catch (Exception e) {
            // jsonParameterArray could not be parsed.
            // we navigate to OCRResultFragment and display the received String
            new Handler().postDelayed(() -> {
                // Runs 500 ms later and only if the fragment is still attached. It replaces this
                // screen with OCRResultFragment, without adding to the back stack, and passes on
                // the raw string.
                if (getActivity() != null) {
                    String caseId = PreferenceStore.getString("PREF_CASE_ID");
                    OCRResultFragment fragment = OCRResultFragment.newInstance(response, caseId);
                    FragmentTransactions.replaceFragmentWithNoBackStack(fragment, getActivity().getSupportFragmentManager(),
                            R.id.content_pane_calling);
                    fragment.onOcrResultReceived(jsonParameterArray);
                }
            }, 500);
        }
    }

}
