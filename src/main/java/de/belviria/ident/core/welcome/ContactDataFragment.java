/*
 * Builds a contact data form at runtime and hands the entered values to a ContactDataPresenter,
 * which uses the ContactDataView methods here to add fields, show errors and start the next ident
 * screen. onCreate creates the presenter and passes it the ContactData and case id taken from the
 * arguments. onCreateView inflates the layout and asks the presenter to load fields, which
 * addField places into contactDataLayout as EditTexts or radio groups. Views are found again by
 * tag: each input carries its field key, and each error TextView carries the tag that errorTags
 * maps that key to. When an ident response arrives, app storage is cleared except for that case,
 * the host WelcomeActivity is reset and the matching activity is started.
 */
package de.belviria.ident.core.welcome;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import de.peldelia.postident.R;
import de.belviria.ident.App;
import de.belviria.ident.basic.data.BasicIdentResponse;
import de.belviria.ident.basic.onboarding.BasicIdentOnboardingActivity;
import de.belviria.ident.caseinfo.CaseInfoClient;
import de.belviria.ident.logging.Logger;
import de.belviria.ident.network.client.ApiClientFactory;
import de.belviria.ident.scheduling.SchedulerProvider;
import de.belviria.ident.util.HttpErrorMapper;
import de.belviria.ident.util.Preconditions;
import de.belviria.ident.storage.MediaFileManager;
import de.belviria.ident.core.io.endpoint.cases.CasesResponse;
import de.belviria.ident.core.io.endpoint.cases.IdentResponse;
import de.belviria.ident.core.io.endpoint.contactdata.Choices;
import de.belviria.ident.core.io.endpoint.contactdata.ContactData;
import de.belviria.ident.core.io.endpoint.contactdata.DataField;
import de.belviria.ident.core.methodselection.MethodSelectionActivity;
import de.belviria.ident.core.reporting.EmmiReporter;
import de.belviria.ident.core.reporting.data.EmmiReport;
import de.belviria.ident.core.reporting.data.LogEvent;
import de.belviria.ident.core.welcome.presenter.ContactDataPresenter;
import de.belviria.ident.core.welcome.presenter.ContactDataPresenterImpl;
import de.belviria.ident.core.welcome.presenter.ContactDataView;
import de.belviria.ident.core.welcome.presenter.FieldViewType;
import de.belviria.ident.core.welcome.state.WelcomeFactory;
import de.belviria.ident.foto.FotoidentActivity;
import de.belviria.ident.foto.data.PhotoidentResponse;
import de.belviria.ident.video.VideoidentActivity;
import de.belviria.ident.video.data.VideoidentResponse;
import de.belviria.ident.video.helpers.UiUtils;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import retrofit2.HttpException;

/**
 * The ContactDataFragment class implements a Fragment which provides a user interface to a contact data process.<br>
 * The implementation offers inputFields with error messages and a submit button and passes the entered values
 * to its presenter.
 *
 * @see Fragment
 */
public class ContactDataFragment extends Fragment implements ContactDataView {

    /** The LinearLayout that contains all fields of contact data. */
    private LinearLayout contactDataLayout;

    /** Contains the radio group for salutation. */
    private RadioGroup currentRadioGroup;

    /** Caches the key that represents male and female in the radioGroup. */
    private String mrKey;
    /**
     * Set in addRadioGroupField from the choice displayed as "Frau", just as mrKey comes from
     * "Herr". Both stay null when no such choice exists, and getSalutationKey returns them
     * unchanged.
     */
    private String mrsKey;

    /** Maps the field keys to the tags of their error views. */
    private final Map<String, String> errorTags = new HashMap<>();

    /** Will be used to check for http errors. */
    private final HttpErrorMapper httpErrorChecker = new HttpErrorMapper();

    /**
     * The injected fields are filled by the inject call in onCreate and are null before it.
     */
    @Inject
    protected CaseInfoClient caseInfoClient;

    @Inject
    protected ApiClientFactory apiClientFactory;

    @Inject
    protected MediaFileManager mediaFileManager;

    @Inject
    protected SchedulerProvider schedulerProvider;

    @Inject
    protected Logger logger;

    @Inject
    protected EmmiReporter emmiReporter;

    @BindView(R.id.button_confirm_contact_data)
    public Button buttonConfirmContactData;

    /**
     * Created in onCreate. onCreateView, onPause, onResume and the click handler all call into it,
     * so they depend on onCreate having run first.
     */
    ContactDataPresenter presenter;

    /**
     * Called to do initial creation of a fragment.
     *
     * @see Fragment#onCreate(Bundle)
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to come before the report and the presenter construction below, because
        // both use injected fields.
        App.getInstance().getComponent().inject(this);
        emmiReporter.send(new EmmiReport(LogEvent.DC_CONTACT_DATA));
        presenter = new ContactDataPresenterImpl(this,
                                                 caseInfoClient,
                                                 apiClientFactory,
                                                 schedulerProvider,
                                                 WelcomeFactory.createContactDataValidator(),
                                                 logger);
        // readArguments hands data to the presenter, so it must follow the presenter's creation.
        readArguments(getArguments());
        // errorTags has to be filled before onCreateView, because createErrorView tags every error
        // view from this map.
        initErrorTags();
    }

    /**
     * Create the fragments view from the corresponding XML resource and initialize the buttons.
     *
     * @see Fragment#onCreateView(LayoutInflater, ViewGroup, Bundle)
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_contact_data, container, false);

        ButterKnife.bind(this, rootView);
        // contactDataLayout must be assigned before loadFields, since addField appends the new
        // views into it.
        contactDataLayout = rootView.findViewById(R.id.contact_data_layout);
        presenter.loadFields();
        buttonConfirmContactData.setEnabled(true);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Stops the presenter and calls the super method.
     *
     * @see Fragment#onPause()
     */
    @Override
    public void onPause() {
        // The presenter is stopped before the fragment pauses and started in onResume only after
        // super, so it runs only while the fragment is resumed.
        presenter.stop();
        super.onPause();
    }

    /**
     * Calls the super method and starts the presenter.
     *
     * @see Fragment#onResume()
     */
    @Override
    public void onResume() {
        super.onResume();
        presenter.start();
    }

    /**
     * Passes the user entered contact data to the presenter to be sent.
     */
    @OnClick(R.id.button_confirm_contact_data)
    public void onSendContactDataClicked() {
        // A field that was never rendered yields null: getFieldValue returns null for a missing
        // tag, and getSalutationKey returns null when no known salutation is checked.
        String salutation = getSalutationKey();
        String firstName = getFieldValue("firstName");
        String lastName = getFieldValue("lastName");
        String phoneNumber = getFieldValue("mobilePhone");
        String mail = getFieldValue("email");
        presenter.submitContactData(salutation, firstName, lastName, phoneNumber, mail);
        // The report is sent only after the values have been handed to the presenter.
        emmiReporter.send(new EmmiReport(LogEvent.DC_SEND_CONTACT_DATA));
    }

    @Override
    public void showFieldError(int messageResId, String field) {
        showErrorText(getString(messageResId), field);
    }

    @Override
    public void showFieldErrorWithLimit(int messageResId, int limit, String field) {
        // The limit fills the format argument of the message resource; a message with a %d
        // placeholder and a limit of 30 shows 30 in its place.
        showErrorText(getString(messageResId, limit), field);
    }

    @Override
    public void showHttpError(HttpException exception) {
        // Only exceptions the mapper classifies as contact data errors show a dialog; any other
        // HttpException gets no feedback here.
        if (httpErrorChecker.isContactDataError(exception)) {
            UiUtils.showMessageDialog(getContext(), getString(R.string.contact_data_http_error));
        }
    }

    @Override
    public void showGenericError() {
        UiUtils.showNoConnectionDialog(getContext());
    }

    @Override
    public void showProgress(boolean active) {
        buttonConfirmContactData.setEnabled(active);
    }

    @Override
    public void startVideoIdent(VideoidentResponse response) {
        openNextActivity(response, VideoidentActivity.class);
    }

    @Override
    public void startPhotoIdent(PhotoidentResponse response) {
        openNextActivity(response, FotoidentActivity.class);
    }

    @Override
    public void startBasicIdent(BasicIdentResponse response) {
        openNextActivity(response, BasicIdentOnboardingActivity.class);
    }

    @Override
    public void startCasesIdent(CasesResponse response) {
        openNextActivity(response, MethodSelectionActivity.class);
    }

    @Override
    public void addField(FieldViewType fieldViewType, DataField item) {
        // Types other than EDIT_TEXT and RADIO_GROUP are ignored, so such fields never appear and
        // cannot be read back.
        switch (fieldViewType) {
            case EDIT_TEXT:
                addEditTextField(contactDataLayout, item);
                break;
            case RADIO_GROUP:
                addRadioGroupField(contactDataLayout, item);
                break;
            default:
        }
    }

    /**
     * Creates a new instance of ContactDataFragment for the given contact data.
     *
     * @param data The contact data describing the fields to show.
     * @param caseId The id of the ident case.
     * @return A new instance of ContactDataFragment.
     */
    public static ContactDataFragment newInstance(ContactData data, String caseId) {
        // Both arguments must be non-null. The bundle keys used below must match the keys read in
        // readArguments.
        Preconditions.checkNotNull(data);
        Preconditions.checkNotNull(caseId);
        ContactDataFragment fragment = new ContactDataFragment();
        Bundle arguments = new Bundle();
        arguments.putParcelable("contactData", data);
        arguments.putString("CASE_ID", caseId);
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Only these five keys get tagged error views; a field with any other key gets an error view
     * whose tag is null.
     */
    private void initErrorTags() {
        errorTags.put("salutation", "CHOICE_ERROR");
        errorTags.put("firstName", "FIRSTNAME_ERROR");
        errorTags.put("lastName", "LASTNAME_ERROR");
        errorTags.put("mobilePhone", "MOBILEPHONE_ERROR");
        errorTags.put("email", "EMAIL_ERROR");
    }

    /**
     * Reads the send parameters from the given arguments bundle.
     *
     * @param arguments The parameters.
     */
    private void readArguments(Bundle arguments) {
        // Fails when the fragment was created without arguments, that is, not through newInstance.
        // The failure message is resolved from the context the fragment is attached to.
        Preconditions.checkNotNull(arguments, getContext().getString(R.string.error_check_new_instance));
        ContactData data = arguments.getParcelable("contactData");
        String caseId = arguments.getString("CASE_ID");
        presenter.saveContactData(data, caseId);
    }

    /**
     * Appends an EditText tagged with the field key, followed by its hidden error view, so
     * getFieldValue and hideError can find both by tag.
     */
    private void addEditTextField(final LinearLayout wrapper, final DataField field) {
        Preconditions.checkNotNull(field);
        EditText editText = new EditText(getActivity());
        editText.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        editText.setTag(field.getKey());
        editText.setHint(field.getDisplay());
        editText.setSingleLine();
        editText.setMaxLines(1);
        // Touching the field hides its error. Returning false leaves the event to the EditText, so
        // focus and cursor handling still take place.
        editText.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                hideError(field.getKey());
                return false;
            }
        });

        // The type must be non-null. Values other than "phone" and "email" keep the EditText's
        // default input type.
        String fieldType = field.getType();

        if (fieldType.equals("phone")) {
            editText.setInputType(InputType.TYPE_CLASS_PHONE);
        } else if (fieldType.equals("email")) {
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        }
        wrapper.addView(editText);
        wrapper.addView(createErrorView(field.getKey()));
    }

    /**
     * Appends a horizontal row holding the field title and a radio group with one button per
     * choice, with the field's hidden error view placed below that row in wrapper.
     */
    private void addRadioGroupField(final LinearLayout wrapper, final DataField field) {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        layout.setOrientation(LinearLayout.HORIZONTAL);
        wrapper.addView(layout);
        wrapper.addView(createErrorView(field.getKey()));
        TextView title = new TextView(getActivity());
        title.setText(field.getDisplay());
        title.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // These padding values are in pixels, so their on-screen size depends on the display
        // density.
        title.setPadding(0, 20, 60, 0);
        layout.addView(title);
        // currentRadioGroup only keeps the last radio group built, and getSalutationKey reads only
        // from that group.
        currentRadioGroup = new RadioGroup(getActivity());
        currentRadioGroup.setTag(field.getKey());
        currentRadioGroup.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < field.getChoices().size(); i++) {
            RadioButton currentButton = new RadioButton(getActivity());
            currentButton.setText(((Choices) field.getChoices().get(i)).display);
            currentButton.setPadding(0, 0, 60, 0);
            // Buttons are tagged with their display text rather than their key; this is how
            // getSalutationKey finds the "Herr" and "Frau" buttons.
            currentButton.setTag(((Choices) field.getChoices().get(i)).getDisplay());
            currentButton.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    hideError(field.getKey());
                    return false;
                }
            });
            String key = ((Choices) field.getChoices().get(i)).getKey();

            // Only the displays "Herr" and "Frau" record a key. For a choice displayed as "Frau"
            // with key k, mrsKey becomes k. Any other choice can be checked, but getSalutationKey
            // then returns null.
            switch (((Choices) field.getChoices().get(i)).getDisplay()) {
                case "Herr":
                    mrKey = key;
                    break;
                case "Frau":
                    mrsKey = key;
                    break;
            }
            currentRadioGroup.addView(currentButton);
        }
        currentRadioGroup.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        layout.addView(currentRadioGroup);
        layout.setPadding(0, 0, 0, 30);
    }

    /**
     * Returns the text of the view tagged with key. It returns null when the layout does not exist
     * yet or no view carries that tag. The view must be an EditText, so the radio group's key
     * cannot be read through this method.
     */
    private String getFieldValue(String key) {
        if (contactDataLayout != null && contactDataLayout.findViewWithTag(key) != null) {
            return ((EditText)contactDataLayout.findViewWithTag(key)).getText().toString();
        }
        return null;
    }

    private void showErrorText(String messageText, String field) {
        // The field value is used directly as the error view's tag, such as "FIRSTNAME_ERROR", and
        // is not mapped through errorTags as hideError does. A view with that tag must exist,
        // otherwise setText throws a NullPointerException.
        TextView errorView = contactDataLayout.findViewWithTag(field);
        errorView.setText(messageText);
        errorView.setVisibility(View.VISIBLE);
    }

    private void hideError(String field) {
        // Takes a field key such as "firstName", maps it to "FIRSTNAME_ERROR", and skips without
        // error when no such view is found.
        TextView errorView = contactDataLayout.findViewWithTag(errorTags.get(field));
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }

    private TextView createErrorView(String key) {
        TextView errorView = new TextView(getActivity());
        errorView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // The view starts as GONE, so it takes no space until showErrorText makes it visible.
        errorView.setVisibility(View.GONE);
        errorView.setTextColor(ContextCompat.getColor(getContext(), R.color.error_text));
        errorView.setPadding(0, 0, 0, 5);
        errorView.setTag(errorTags.get(key));
        return errorView;
    }

    /**
     * Returns mrKey if the "Herr" button is checked, otherwise mrsKey if the "Frau" button is
     * checked, otherwise null. It also returns null when no radio group was built.
     */
    private String getSalutationKey() {
        if (currentRadioGroup == null) {
            return null;
        }
        RadioButton radioButtonMr = (RadioButton)currentRadioGroup.findViewWithTag("Herr");
        RadioButton radioButtonMrs = (RadioButton)currentRadioGroup.findViewWithTag("Frau");
        if (radioButtonMr != null && radioButtonMr.isChecked()) {
            return mrKey;
        } else if (radioButtonMrs != null && radioButtonMrs.isChecked()) {
            return mrsKey;
        }
        return null;
    }

    private void openNextActivity(IdentResponse response, Class<? extends AppCompatActivity> nextActivityClass) {
        // Storage cleanup and the activity reset happen before the next activity starts; the
        // response is passed on as the "POSTIDENT_PROCESS" extra.
        proceedWithCase(response);
        Intent pendingIdentIntent = new Intent(getContext(), nextActivityClass);
        pendingIdentIntent.putExtra("POSTIDENT_PROCESS", response);
        startActivity(pendingIdentIntent);
    }

    /**
     * Performs the required steps to proceed with the specified POSTIDENT process:
     * <p>
     * - Clean up the app storage except for the given case ID;<br>
     * - Clean fragment back stack when activity starts again;<br>
     * - Reset pending screen state in WelcomeActivity.
     *
     * @param identResponse The response to be processed further.
     */
    private void proceedWithCase(IdentResponse identResponse) {
        // Keeps only the files that belong to this response's case.
        mediaFileManager.clearAppDirExcept(identResponse.getCaseId());
        // The host must be a WelcomeActivity, because the cast that follows throws
        // ClassCastException for any other activity.
        getActivity().getIntent().putExtra("EXTRA_CLEAR_FRAGMENT_BACKSTACK_ON_START", true);
        ((WelcomeActivity)getActivity()).getPresenter().reset();
    }
}
