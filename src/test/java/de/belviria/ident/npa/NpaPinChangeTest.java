/*
 * Runs the transport-PIN change of the eID ident in Robolectric. The change is started from the
 * ident screen through a confirmation dialog, then takes three PIN steps on a second
 * NpaActivationActivity and returns to the ident. setUp leaves each test on the ident screen of
 * case NPAID0000001, with a fresh card state and NFC on. enterStep keys a step's digits only after
 * that step's title shows, so they reach the intended step.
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
import android.content.DialogInterface;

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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The transport PIN: its information, the PIN change with the card and the way back to the ident. */
@RunWith(RobolectricTestRunner.class)
public class NpaPinChangeTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    /**
     * The ident screen set up before each test; the tests drive it and the activities it starts
     * for a result.
     */
    private NpaActivity npa;

    @Before
    public void setUp() {
        EidCard.reset();
        NfcDevice.switchNfc(true);
        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.NFC);
        NpaIdentResponse response = NpaFlow.loadCase("NPAID0000001");
        npa = NpaFlow.startNpa(response).get();
        npa.showIdentFragment(response, false);
        // The start button showing is the point both tests begin from.
        waitFor(npa, R.id.npa_ident_start);
    }

    @Test
    public void transportPinIsChangedAndTheIdentGoesOn() {
        // "I only have a transport PIN" on the PIN screen
        click(npa, R.id.npa_ident_start);
        ShadowActivity.IntentForResult request = shadowOf(npa).getNextStartedActivityForResult();
        NpaActivationActivity activation = NpaFlow.startActivation(request).get();
        NfcDevice.tap(activation, "transport");
        waitFor(activation, R.id.npa_data_confirm);
        click(activation, R.id.npa_data_confirm);
        click(activation, R.id.npa_enter_pin_help);
        // The help click finishes the activation, and its result brings npa to the screen that
        // offers the PIN change.
        NpaFlow.returnResult(activation, npa, request);
        click(npa, R.id.npa_pin_change);
        // The PIN change is confirmed in a dialog, and its positive button starts the change
        // activity for a result.
        NpaFlow.answerDialog(DialogInterface.BUTTON_POSITIVE);

        request = shadowOf(npa).getNextStartedActivityForResult();
        // The change is started under its own request code, 7771, and its result is passed back
        // with this same request below.
        assertEquals(7771, request.requestCode);
        NpaActivationActivity pinChange = NpaFlow.startActivation(request).get();
        NfcDevice.tap(pinChange, "transport");
        // Three steps in order: the five-digit transport PIN, then the new six-digit PIN twice.
        enterStep(pinChange, "Transport-PIN", "12345");
        enterStep(pinChange, "Neue PIN", "246810");
        enterStep(pinChange, "PIN wiederholen", "246810");

        NpaFlow.returnResult(pinChange, npa, request);
        // returnResult waited for the activity to finish, so its result code is final here.
        assertEquals(Activity.RESULT_OK, shadowOf(pinChange).getResultCode());
        assertEquals("PIN geändert", text(npa, R.id.npa_status_title));
        // The new PIN now verifies on the card itself, so the change reached the card and not only
        // the screen.
        assertTrue(EidCard.byName("transport").verifyPin("246810"));
        // Continue on the success screen must lead back to the ident start.
        click(npa, R.id.btn_continue);
        waitFor(npa, R.id.npa_ident_start);
    }

    @Test
    public void differentNewPinsAreAskedForAgain() {
        // Showing the ident with true opens the PIN change dialog at once, without the help path
        // of the first test.
        npa.showIdentFragment(NpaFlow.loadCase("NPAID0000001"), true);
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        NpaFlow.answerDialog(DialogInterface.BUTTON_POSITIVE);
        NpaActivationActivity pinChange = NpaFlow.startActivation(shadowOf(npa).getNextStartedActivityForResult()).get();
        NfcDevice.tap(pinChange, "transport");
        enterStep(pinChange, "Transport-PIN", "12345");
        enterStep(pinChange, "Neue PIN", "246810");
        // The repeat 135790 differs from 246810, so the activity must go back to the new-PIN step,
        // show the mismatch toast and stay open.
        enterStep(pinChange, "PIN wiederholen", "135790");

        waitUntil(() -> "Neue PIN".equals(text(pinChange, R.id.npa_change_pin_title)));
        assertEquals("Die beiden PINs stimmen nicht überein. Bitte geben Sie die neue PIN erneut ein.",
                ShadowToast.getTextOfLatestToast());
        assertFalse(pinChange.isFinishing());
    }

    private static void enterStep(NpaActivationActivity activity, String title, String digits) {
        // Waiting on the title keeps one step's keys from landing in the previous step while the
        // screen is still changing.
        waitUntil(() -> title.equals(text(activity, R.id.npa_change_pin_title)));
        keypad(activity, digits);
        click(activity, R.id.btn_change_pin);
    }
}
