/*
 * Walks the ID card authentication from NpaActivity's eID screen into NpaActivationActivity. A
 * simulated card is tapped, the shown data confirmed, PIN and CAN typed on the keypad, and the
 * activation's result handed back. setUp resets card state and switches on and grants NFC, so
 * every test starts with full retry counters and skips the permission step. The tests cover a
 * wrong then right PIN, the CAN after two wrong PINs, leaving and returning mid-flow and the
 * certificate dialog. startActivation and readCard hold the shared opening steps.
 */
package de.belviria.ident.npa;

import static de.belviria.ident.npa.NpaFlow.click;
import static de.belviria.ident.npa.NpaFlow.keypad;
import static de.belviria.ident.npa.NpaFlow.text;
import static de.belviria.ident.npa.NpaFlow.waitFor;
import static de.belviria.ident.testing.BackendRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.widget.LinearLayout;

import com.google.gson.JsonObject;

import de.belviria.ident.App;
import de.belviria.ident.npa.data.NpaIdentResponse;
import de.belviria.ident.testing.BackendRule;
import de.belviria.ident.testing.NfcDevice;
import de.peldelia.postident.R;

import eidcard.EidCard;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The online authentication with the ID card, from the case's eID screen to its success. */
@RunWith(RobolectricTestRunner.class)
public class NpaAuthenticationTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Before
    public void setUp() {
        // The tests lower a card's retry counter, so card state is reset before each one; without
        // it a later test would start with fewer tries.
        EidCard.reset();
        NfcDevice.switchNfc(true);
        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.NFC);
    }

    @Test
    public void wrongPinThenRightPinIdentifiesTheCase() {
        NpaActivity npa = NpaFlow.startNpa(NpaFlow.loadCase("NPAID0000001")).get();
        // NFC is on: the permission screen hands over to the process description
        click(npa, R.id.btn_continue_to_identification);
        waitFor(npa, R.id.npa_ident_start);
        click(npa, R.id.npa_ident_start);
        ShadowActivity.IntentForResult request = shadowOf(npa).getNextStartedActivityForResult();
        // The eID screen starts the activation for a result with request code 7770, and
        // returnResult later answers that same request.
        assertEquals(7770, request.requestCode);
        NpaActivationActivity activation = NpaFlow.startActivation(request).get();

        NfcDevice.tap(activation, "erika");
        waitFor(activation, R.id.npa_data_confirm);
        LinearLayout data = activation.findViewById(R.id.npa_data_container);
        assertEquals(8, data.getChildCount());
        click(activation, R.id.npa_data_confirm);

        keypad(activation, "111111");
        click(activation, R.id.btn_continue);
        // One wrong PIN leaves 2 tries, shown both in the counter text and in a toast.
        waitUntil(() -> "Verbleibende Versuche: 2".equals(text(activation, R.id.npa_enter_pin_remaining_tries)));
        assertEquals("Falsche PIN. Sie haben noch 2 Versuche.", ShadowToast.getTextOfLatestToast());
        keypad(activation, "123456");
        click(activation, R.id.btn_continue);

        // returnResult hands the activation's result back to the NpaActivity that asked for it,
        // which then shows the success status.
        NpaFlow.returnResult(activation, npa, request);
        assertEquals(Activity.RESULT_OK, shadowOf(activation).getResultCode());
        assertEquals("Identifizierung erfolgreich", text(npa, R.id.npa_status_title));
        assertTrue(text(npa, R.id.npa_status_subtitle).startsWith("Erika Musterfrau wurde"));
        JsonObject released = backend.backend().received("eidAuthentications").get(0).getAsJsonObject();
        assertEquals("Heidestraße 17, 51147 Köln", released.get("PlaceOfResidence").getAsString());
        assertEquals("NPAID0000001 ok", backend.backend().received("eidRefresh").get(0).getAsString());
    }

    @Test
    public void lastTryNeedsTheCanAndAWrongCanKeepsThePin() {
        // readCard starts the activation, taps the card and confirms the data, so the keypad asks
        // for the PIN at once.
        NpaActivationActivity activation = readCard("erika");
        keypad(activation, "000000");
        click(activation, R.id.btn_continue);
        waitUntil(() -> "Verbleibende Versuche: 2".equals(text(activation, R.id.npa_enter_pin_remaining_tries)));
        keypad(activation, "000000");
        click(activation, R.id.btn_continue);
        // two wrong PINs: the CAN is explained, then asked for with the PIN
        waitFor(activation, R.id.btn_back);
        click(activation, R.id.btn_back);
        waitFor(activation, R.id.can_input);
        // Both attempts type 123456 first; only the second value differs, 999999 failing and
        // 500540 succeeding.
        keypad(activation, "123456");
        keypad(activation, "999999");
        click(activation, R.id.btn_continue);
        waitFor(activation, R.id.btn_back);
        // The failed attempt leaves the counter at 1 instead of lowering it further, so the PIN
        // try was not spent.
        assertEquals(1, EidCard.byName("erika").retryCounter());

        click(activation, R.id.btn_back);
        waitFor(activation, R.id.can_input);
        keypad(activation, "123456");
        keypad(activation, "500540");
        click(activation, R.id.btn_continue);
        waitUntil(activation::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activation).getResultCode());
        // The successful attempt with both values restores the counter to 3.
        assertEquals(3, EidCard.byName("erika").retryCounter());
    }

    @Test
    public void comingBackFromAnotherAppReadsTheCardAgain() {
        ActivityController<NpaActivationActivity> controller = startActivation();
        NpaActivationActivity activation = controller.get();
        // the user is briefly in another app while the card is awaited, and again on the PIN screen
        for (int i = 0; i < 2; i++) {
            // Each round is a full leave-and-return lifecycle, after which the card has to be
            // tapped and the data confirmed again.
            controller.pause().stop().restart().resume();
            NfcDevice.tap(activation, "erika");
            waitFor(activation, R.id.npa_data_confirm);
            click(activation, R.id.npa_data_confirm);
        }
        keypad(activation, "123456");
        click(activation, R.id.btn_continue);
        waitUntil(activation::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activation).getResultCode());
    }

    @Test
    public void certificateInformationShowsTheServiceProvider() {
        NpaActivationActivity activation = startActivation().get();
        NfcDevice.tap(activation, "erika");
        waitFor(activation, R.id.npa_cert_info);
        click(activation, R.id.npa_cert_info);
        // The dialog is a fragment looked up by its tag and appears only after the click's work
        // has run, hence the wait before reading its view.
        waitUntil(() -> activation.getSupportFragmentManager().findFragmentByTag("certDialog") != null);
        android.view.View dialog = activation.getSupportFragmentManager().findFragmentByTag("certDialog").getView();
        assertEquals("Stadt Musterstadt", ((android.widget.TextView) dialog.findViewById(R.id.npa_cert_issuer)).getText().toString());
        // Only that the terms text is not empty is checked, not its wording.
        assertFalse(((android.widget.TextView) dialog.findViewById(R.id.npa_cert_tos)).getText().toString().isEmpty());
    }

    /** The activation of the case's authentication, as its eID screen starts it. */
    static ActivityController<NpaActivationActivity> startActivation() {
        // The one loaded case feeds both startNpa and showIdentFragment, which puts the eID screen
        // up directly.
        NpaIdentResponse response = NpaFlow.loadCase("NPAID0000001");
        NpaActivity npa = NpaFlow.startNpa(response).get();
        npa.showIdentFragment(response, false);
        waitFor(npa, R.id.npa_ident_start);
        click(npa, R.id.npa_ident_start);
        // Builds the activation from the intent the eID screen started for a result, and returns
        // its controller so callers can drive its lifecycle.
        return NpaFlow.startActivation(shadowOf(npa).getNextStartedActivityForResult());
    }

    /** The card read and the service's data confirmed: the PIN is asked for. */
    static NpaActivationActivity readCard(String card) {
        NpaActivationActivity activation = startActivation().get();
        // The tap lets the activation read the named simulated card before its data can be
        // confirmed.
        NfcDevice.tap(activation, card);
        waitFor(activation, R.id.npa_data_confirm);
        click(activation, R.id.npa_data_confirm);
        return activation;
    }
}
