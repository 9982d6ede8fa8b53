/*
 * Shows the personal and card data read from an identity card, one TextSwitcher per field, during
 * the step that fills in card data. While resumed, the fragment is registered as response listener
 * for FILL_IDCARD_DATA. Each server message is taken as an IDCard and passed through showIdCard to
 * fillFields, which formats the dates and joins street with number and postcode with city.
 * fillFields then writes each value through setSwitcherText, which keeps a field's current text
 * when the new value is null or one of the invalid strings, and switches only when the text
 * actually changes.
 */
package de.belviria.ident.video.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import de.peldelia.postident.R;
import de.belviria.ident.App;
import de.belviria.ident.core.reporting.EmmiReporter;
import de.belviria.ident.core.reporting.data.EmmiReport;
import de.belviria.ident.core.reporting.data.LogEvent;
import de.belviria.ident.video.helpers.UiUtils;
import de.belviria.ident.video.service.models.response.IDCard;
import de.belviria.ident.video.service.server.WorkflowState;
import de.belviria.ident.video.state.ResponseListener;

import java.util.ArrayList;

import javax.inject.Inject;

public class FragmentVerifyUserData extends BaseVideoFragment implements ResponseListener {

    @BindView(R.id.idcard_first_name)
    protected TextSwitcher firstName;

    @BindView(R.id.idcard_name)
    protected TextSwitcher name;

    @BindView(R.id.idcard_birthdate)
    protected TextSwitcher birthDate;

    @BindView(R.id.idcard_birthcity)
    protected TextSwitcher birthCity;

    @BindView(R.id.idcard_id)
    protected TextSwitcher id;

    @BindView(R.id.idcard_given_at)
    protected TextSwitcher givenAt;

    @BindView(R.id.idcard_until)
    protected TextSwitcher until;

    @BindView(R.id.idcard_issued_by)
    protected TextSwitcher issuedBy;

    @BindView(R.id.idcard_nationality)
    protected TextSwitcher nationality;

    @BindView(R.id.idcard_birthname)
    protected TextSwitcher birthName;

    @BindView(R.id.idcard_street)
    protected TextSwitcher street;

    @BindView(R.id.idcard_zip_city)
    protected TextSwitcher zipAndCity;

    @BindView(R.id.idcard_city_of_issue)
    protected TextSwitcher cityOfIssue;

    @BindView(R.id.idcard_address_extension)
    protected TextSwitcher addressExtension;

    @BindView(R.id.idcard_country)
    protected TextSwitcher country;

    @Inject
    protected EmmiReporter reporter;

    private Unbinder unbinder;

    /**
     * These are the exact strings produced when null parts are concatenated. For example, a null
     * value concatenated with a space and another null gives "null" + " " + "null" = "null null". Only exact
     * matches count as invalid.
     */
    final ArrayList<String> invalidValues = new ArrayList<String>() {
        {
            add("null");
            add("null null");
        }
    };

    /**
     * Supplies the child views each TextSwitcher needs before setText can be used; setFactory
     * calls it for both children of a switcher, so all fields share the userdata_textview layout.
     */
    private final ViewSwitcher.ViewFactory viewFactory = new ViewSwitcher.ViewFactory() {
        @Override
        public View makeView() {
            return LayoutInflater.from(getActivity()).inflate(R.layout.userdata_textview, null, false);
        }
    };

    /**
     * Joins two parts with one space, or uses the other part alone when one is null. ("Main St",
     * "5") gives "Main St 5", (null, "5") gives "5", and two nulls give null, which isInvalid then
     * rejects.
     */
    private String joinParts(String first, String second) {
        if (first == null) {
            return second;
        }
        if (second == null) {
            return first;
        }
        return first + " " + second;
    }

    /**
     * Null and the exact strings in invalidValues count as invalid; an empty string does not.
     */
    private boolean isInvalid(String value) {
        return value == null || this.invalidValues.contains(value);
    }

    private void setSwitcherText(TextSwitcher view, String newValue) {
        // Returns quietly when the switcher is null, as after unbind has cleared the fields.
        if (view == null) {
            return;
        }

        // The current child holds the text on display; comparing against it keeps an unchanged
        // value from triggering a switch.
        String oldValue = ((TextView) view.getCurrentView()).getText().toString();

        // An invalid value leaves the displayed text as it was instead of blanking it.
        if (!isInvalid(newValue)) {
            // The value goes through UiUtils.toSpanned, and only the plain string of the result is
            // shown and compared.
            String text = UiUtils.toSpanned(newValue).toString();

            if (!text.contentEquals(oldValue)) {
                // setText puts the text into the other child and switches to it, playing any
                // animations set on the switcher.
                view.setText(text);
            }
        }
    }

    @Override
    public void onServerMessage(Object model) {
        // The cast needs the model delivered for FILL_IDCARD_DATA to be an IDCard; anything else
        // throws ClassCastException.
        showIdCard((IDCard) model);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // reporter is injected here, so injection must come before the report on the next line,
        // which is sent once per fragment creation.
        App.getInstance().getAppComponent().inject(this);
        reporter.send(new EmmiReport(LogEvent.DR_STEP_DATA));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.fragment_validate_userdata, container, false);

        unbinder = ButterKnife.bind(this, view);

        // Every switcher needs the factory before its first setText, because without it the
        // switcher cannot create its child views.
        id.setFactory(viewFactory);
        until.setFactory(viewFactory);
        givenAt.setFactory(viewFactory);
        issuedBy.setFactory(viewFactory);
        nationality.setFactory(viewFactory);
        firstName.setFactory(viewFactory);
        name.setFactory(viewFactory);
        street.setFactory(viewFactory);
        zipAndCity.setFactory(viewFactory);
        birthDate.setFactory(viewFactory);
        birthName.setFactory(viewFactory);
        birthCity.setFactory(viewFactory);
        cityOfIssue.setFactory(viewFactory);
        country.setFactory(viewFactory);
        addressExtension.setFactory(viewFactory);

        return view;
    }

    @Override
    public void onDestroyView() {
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removal here pairs with registration in onResume, so server messages reach the fragment
        // only while it is in the foreground and its views are bound.
        videoSource().removeResponseListener(WorkflowState.FILL_IDCARD_DATA);
    }

    @Override
    public void onResume() {
        super.onResume();
        videoSource().addResponseListener(WorkflowState.FILL_IDCARD_DATA, this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Dates go through UiUtils.formatDate and the two composite fields through joinParts before
     * each value is checked and shown. A field whose value is invalid keeps its earlier text, and
     * idCard must not be null since its getters are called directly.
     */
    private void fillFields(IDCard idCard) {
        setSwitcherText(this.id, idCard.getId());
        setSwitcherText(this.until, UiUtils.formatDate(idCard.getValidUntil()));
        setSwitcherText(this.givenAt, UiUtils.formatDate(idCard.givenAt()));
        setSwitcherText(this.issuedBy, idCard.getIssuedBy());
        setSwitcherText(this.nationality, idCard.getNationality());
        setSwitcherText(this.firstName, idCard.getFirstName());
        setSwitcherText(this.name, idCard.getName());
        setSwitcherText(this.street, joinParts(idCard.getStreet(), idCard.getStreetNo()));
        setSwitcherText(this.zipAndCity, joinParts(idCard.getCityCode(), idCard.getCity()));
        setSwitcherText(this.birthDate, UiUtils.formatDate(idCard.getBirthDate()));
        setSwitcherText(this.birthName, idCard.getBirthName());
        setSwitcherText(this.birthCity, idCard.getBirthCity());
        setSwitcherText(this.cityOfIssue, idCard.getCityOfIssue());
        setSwitcherText(this.country, idCard.getCountry());
        setSwitcherText(this.addressExtension, idCard.getAddressExtension());
    }

    public void showIdCard(IDCard idCard) {
        fillFields(idCard);
    }
}
