/*
 * Drives the welcome activity under Robolectric against the backend rule, from entering a case id
 * to the next screen. start waits until the case id fragment is resumed, and submit types an id
 * and presses confirm. nextActivity waits for the next started activity and takes it, and
 * shownError waits until the error text is visible. Each test case id leads to a different path: a
 * single photo ident, a method selection, a contact data form, or an error text. The last three
 * tests change the backend's appConfig or the base URL first, to reach the update, technical
 * failure and no-connection screens.
 */
package de.belviria.ident.core.welcome;

import static de.belviria.ident.testing.BackendRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import de.peldelia.postident.R;
import de.belviria.ident.basic.onboarding.BasicIdentOnboardingActivity;
import de.belviria.ident.core.io.endpoint.cases.CasesResponse;
import de.belviria.ident.core.methodselection.MethodSelectionActivity;
import de.belviria.ident.core.ui.fragment.FragmentNoConnection;
import de.belviria.ident.foto.FotoidentActivity;
import de.belviria.ident.foto.data.PhotoidentResponse;
import de.belviria.ident.network.client.ApiClientFactory;
import de.belviria.ident.testing.BackendRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WelcomeFlowTest {

    @Rule
    public final BackendRule server = new BackendRule();

    private WelcomeActivity start() {
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // The fragment is found by its simple class name used as a tag; checking isResumed waits
        // until it can take input.
        waitUntil(() -> {
            Fragment shown = activity.getSupportFragmentManager().findFragmentByTag(EnterCaseIdFragment.class.getSimpleName());
            return shown != null && shown.isResumed();
        });
        return activity;
    }

    private static void submit(WelcomeActivity activity, String caseId) {
        ((EditText) activity.findViewById(R.id.textview_case_id)).setText(caseId);
        activity.findViewById(R.id.button_confirm_case_id).performClick();
    }

    private static Intent nextActivity(WelcomeActivity activity) {
        // Peeking does not consume the intent, so the wait leaves it in place for
        // getNextStartedActivity to take.
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String shownError(WelcomeActivity activity) {
        TextView error = activity.findViewById(R.id.textview_caseid_error);
        // The error comes from the backend's answer, so its view is only read once it has turned
        // visible.
        waitUntil(() -> error.getVisibility() == View.VISIBLE);
        return error.getText().toString();
    }

    @Test
    public void caseWithOneMethodOpensItsIdentActivityWithTheServersAnswer() {
        WelcomeActivity activity = start();
        submit(activity, "PHOTO0000001");

        Intent next = nextActivity(activity);
        assertEquals(FotoidentActivity.class.getName(), next.getComponent().getClassName());
        // The case the server returned is passed on as a parcelable under POSTIDENT_PROCESS.
        PhotoidentResponse response = next.getParcelableExtra("POSTIDENT_PROCESS");
        assertEquals("PHOTO0000001", response.getCaseId());
        // The backend records the start as the case id in a JSON string.
        assertEquals(new JsonPrimitive("PHOTO0000001"), server.backend().received("userStarts").get(0));
    }

    @Test
    public void caseWithSeveralMethodsOpensTheSelectionWhoseChoiceGoesOn() {
        WelcomeActivity activity = start();
        submit(activity, "MULTI0000001");

        Intent next = nextActivity(activity);
        assertEquals(MethodSelectionActivity.class.getName(), next.getComponent().getClassName());
        CasesResponse cases = next.getParcelableExtra("POSTIDENT_PROCESS");
        // The multi-method case offers four ident methods.
        assertEquals(4, cases.getModules().getIdentMethodSelection().getIdentMethodInfos().size());

        MethodSelectionActivity selection = Robolectric.buildActivity(MethodSelectionActivity.class, next).setup().get();
        // The third child of the selection list, at index 2, is expected to be the "In der
        // Filiale" method.
        TextView title = ((android.view.ViewGroup) selection.findViewById(R.id.method_selection_list)).getChildAt(2)
                .findViewById(R.id.ident_method_title);
        assertEquals("In der Filiale", title.getText().toString());
        ((View) title.getParent()).findViewById(R.id.ident_method_continue).performClick();
        // A one-element array lets the lambda keep the started intent, since a lambda can only
        // capture effectively final locals.
        Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = shadowOf(selection).getNextStartedActivity()) != null);
        assertEquals(BasicIdentOnboardingActivity.class.getName(), started[0].getComponent().getClassName());
    }

    @Test
    public void caseWithoutContactDataAsksForItAndSendsItBeforeGoingOn() {
        WelcomeActivity activity = start();
        submit(activity, "CONTACT00001");
        // This tag is the full class name, unlike the simple name used in start; the layout check
        // waits until the form's views exist.
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag(ContactDataFragment.class.getName()) != null
                && activity.findViewById(R.id.contact_data_layout) != null);

        View form = activity.findViewById(R.id.contact_data_layout);
        ((RadioButton) form.findViewWithTag("Frau")).setChecked(true);
        ((EditText) form.findViewWithTag("firstName")).setText("Erika");
        ((EditText) form.findViewWithTag("lastName")).setText("Musterfrau");
        ((EditText) form.findViewWithTag("mobilePhone")).setText("+49 171 7654321");
        ((EditText) form.findViewWithTag("email")).setText("erika@example.org");
        EditText street = form.findViewWithTag("street");
        // a field the form keeps no error view for is tapped before it is filled
        street.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        street.setText("Heidestraße 17");
        // Confirm sends the contact data, after which the photo ident activity is started.
        activity.findViewById(R.id.button_confirm_contact_data).performClick();

        Intent next = nextActivity(activity);
        assertEquals(FotoidentActivity.class.getName(), next.getComponent().getClassName());
        JsonObject sent = server.backend().received("contactData").get(0).getAsJsonObject();
        assertEquals("FRAU", sent.get("salutation").getAsString());
        assertEquals("erika@example.org", sent.get("email").getAsString());
    }

    @Test
    public void contactDataWithABadMailShowsTheFieldErrorAndSendsNothing() {
        WelcomeActivity activity = start();
        submit(activity, "CONTACT00001");
        waitUntil(() -> activity.findViewById(R.id.contact_data_layout) != null);

        View form = activity.findViewById(R.id.contact_data_layout);
        ((RadioButton) form.findViewWithTag("Herr")).setChecked(true);
        ((EditText) form.findViewWithTag("firstName")).setText("Max");
        ((EditText) form.findViewWithTag("lastName")).setText("Mustermann");
        ((EditText) form.findViewWithTag("mobilePhone")).setText("+49 170 1234567");
        ((EditText) form.findViewWithTag("email")).setText("max.example.org");
        activity.findViewById(R.id.button_confirm_contact_data).performClick();

        // Error views are tagged with the upper-case field name plus _ERROR; only the mail error
        // turns visible here.
        TextView mailError = form.findViewWithTag("EMAIL_ERROR");
        assertEquals(View.VISIBLE, mailError.getVisibility());
        assertEquals(activity.getString(R.string.contact_data_error_email), mailError.getText().toString());
        assertEquals(View.GONE, ((View) form.findViewWithTag("FIRSTNAME_ERROR")).getVisibility());
        // Validation fails before any request is made.
        assertTrue(server.backend().received("contactData").isEmpty());
    }

    @Test
    public void unknownAndMalformedCaseIdsShowTheServersError() {
        WelcomeActivity activity = start();
        submit(activity, "UNKNOWN00001");
        assertEquals("Zu dieser Vorgangsnummer wurde kein Vorgang gefunden.", shownError(activity));
        // The field stays enabled after the error, so another id can be typed.
        assertTrue(activity.findViewById(R.id.textview_case_id).isEnabled());

        submit(activity, "MALFORMED-01");
        // The error view is already visible from the first attempt, so shownError returns at once;
        // the outer wait polls until the new text replaces the old one.
        waitUntil(() -> shownError(activity).equals("Die Vorgangsnummer ist ungültig."));
    }

    @Test
    public void confirmStaysDisabledUntilTheCaseIdIsComplete() {
        WelcomeActivity activity = start();
        EditText field = activity.findViewById(R.id.textview_case_id);
        View confirm = activity.findViewById(R.id.button_confirm_case_id);
        // Confirm starts disabled on an empty field.
        assertFalse(confirm.isEnabled());
        field.setText("PHOTO00");
        assertFalse(confirm.isEnabled());
        // Lower-case input is turned into upper case in the field itself, and only the full twelve
        // characters enable confirm, unlike the seven of "PHOTO00".
        field.setText("photo0000001");
        assertEquals("PHOTO0000001", field.getText().toString());
        assertTrue(confirm.isEnabled());
    }

    @Test
    public void olderAppVersionMustUpdate() {
        // A current version of 9.0.0 in the app config makes this app's version the older one, so
        // the update screen comes up.
        server.backend().data().getAsJsonObject("appConfig").addProperty("currentVersion", "9.0.0");
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        waitUntil(() -> activity.findViewById(R.id.button_load_newest_version) != null);
        assertNotNull(activity.findViewById(R.id.button_load_newest_version));
    }

    @Test
    public void serverFailureShowsTheTechnicalIssuesScreen() {
        // With appConfig removed from the backend's data, the start fails and FragmentNoConnection
        // takes the welcome content pane.
        server.backend().data().remove("appConfig");
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        waitUntil(() -> {
            Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.content_pane_welcome);
            return shown instanceof FragmentNoConnection;
        });
    }

    @Test
    public void noConnectionShowsTheNoConnectionDialog() {
        // The base URL points at port 1 on the local host, where the connection fails; it is set
        // before the activity is built so that its client uses it.
        System.setProperty(ApiClientFactory.BASE_URL_SETTING, "http://127.0.0.1:1/emmi/api/");
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Waits for a showing dialog whose message is the no-connection text.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString()
                .equals(activity.getString(R.string.dialog_no_connection_text)));
    }
}
