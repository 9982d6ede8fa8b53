/*
 * Drives the eID ident in Robolectric up to its error screen, then checks what that screen shows
 * and where its buttons lead. Each test loads a case from the backend that BackendRule starts and
 * opens NpaActivity with it. Two tests then run the card activation with an NfcDevice tap, and the
 * third hands the screen an error result directly. The NpaFlow helpers idle the main looper after
 * each step, so the assertions see the screen after all posted work has run.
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
import android.content.Intent;

import de.belviria.ident.App;
import de.belviria.ident.core.methodselection.MethodSelectionActivity;
import de.belviria.ident.npa.data.NpaIdentResponse;
import de.belviria.ident.npa.ui.NpaError;
import de.belviria.ident.npa.ui.NpaErrorCode;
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

/** The eID's error screen: what failed, retry and the way to another method. */
@RunWith(RobolectricTestRunner.class)
public class NpaErrorTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Before
    public void setUp() {
        // Resets the EidCard state and turns NFC on with its permission, so each test starts from
        // the same card and device state.
        EidCard.reset();
        NfcDevice.switchNfc(true);
        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.NFC);
    }

    @Test
    public void blockedPinShowsItsErrorWithoutRetry() {
        NpaIdentResponse response = NpaFlow.loadCase("NPAID0000001");
        // get() gives the activity after setup() has run its create, start and resume.
        // showIdentFragment then puts up the ident screen with its start button.
        NpaActivity npa = NpaFlow.startNpa(response).get();
        npa.showIdentFragment(response, false);
        waitFor(npa, R.id.npa_ident_start);
        click(npa, R.id.npa_ident_start);
        // The start button launched the activation for a result. Its request is kept so the
        // activation is built from its intent and its result comes back under the same request.
        ShadowActivity.IntentForResult request = shadowOf(npa).getNextStartedActivityForResult();
        NpaActivationActivity activation = NpaFlow.startActivation(request).get();
        // The card named "blocked" is tapped, and the title and code asserted below are what the
        // error screen must show for it.
        NfcDevice.tap(activation, "blocked");
        waitFor(activation, R.id.npa_data_confirm);
        click(activation, R.id.npa_data_confirm);

        NpaFlow.returnResult(activation, npa, request);
        assertEquals("PIN gesperrt", text(npa, R.id.npa_error_title));
        assertTrue(text(npa, R.id.npa_error_body).endsWith("(Code: 400-15)"));
        // The retry button must exist in the layout but be hidden. If findViewById returned null,
        // the test would end with a NullPointerException rather than a failed assertion.
        assertFalse(npa.findViewById(R.id.npa_btn_retry).isShown());
        // one ident method only: the way out is to quit
        assertEquals("Beenden", text(npa, R.id.npa_btn_continue));
    }

    @Test
    public void serverErrorIsShownAndRetryLeadsBackToTheIdent() {
        // The backend's data is changed before the case loads, so this ident runs against the
        // serverError failure. The first recorded eidRefresh body is checked below.
        backend.backend().data().getAsJsonObject("npa").addProperty("failure", "serverError");
        NpaIdentResponse response = NpaFlow.loadCase("NPAID0000001");
        NpaActivity npa = NpaFlow.startNpa(response).get();
        npa.showIdentFragment(response, false);
        waitFor(npa, R.id.npa_ident_start);
        click(npa, R.id.npa_ident_start);
        ShadowActivity.IntentForResult request = shadowOf(npa).getNextStartedActivityForResult();
        NpaActivationActivity activation = NpaFlow.startActivation(request).get();
        NfcDevice.tap(activation, "erika");
        waitFor(activation, R.id.npa_data_confirm);
        click(activation, R.id.npa_data_confirm);
        // Six digits go in on the activation's keypad before continue is pressed.
        keypad(activation, "123456");
        click(activation, R.id.btn_continue);

        NpaFlow.returnResult(activation, npa, request);
        assertEquals("NPAID0000001 error serverError", backend.backend().received("eidRefresh").get(0).getAsString());
        assertEquals("Ausweisen fehlgeschlagen", text(npa, R.id.npa_error_title));
        assertTrue(text(npa, R.id.npa_error_body).endsWith("(Code: 400-21)"));
        // Retry must bring back the ident screen, and waitFor fails after 10 s of looper idling if
        // the start button never shows.
        click(npa, R.id.npa_btn_retry);
        waitFor(npa, R.id.npa_ident_start);
    }

    @Test
    public void continueOpensTheMethodSelectionOfACaseWithOtherMethods() {
        NpaActivity npa = NpaFlow.startNpa(NpaFlow.loadCase("MULTI0000001")).get();
        // No activation runs here. The error result goes to onActivityResult directly as
        // RESULT_CANCELED, with an NpaError for CARD_TIMEOUT under the NPA_RESULT_ERROR_CODE
        // extra.
        npa.onActivityResult(7770, Activity.RESULT_CANCELED,
                new Intent().putExtra("NPA_RESULT_ERROR_CODE", new NpaError(NpaErrorCode.CARD_TIMEOUT)));
        waitFor(npa, R.id.npa_btn_continue);
        // For the case MULTI0000001, continue must offer another method instead of quitting as in
        // the single-method test.
        assertEquals("Andere Methode wählen", text(npa, R.id.npa_btn_continue));
        click(npa, R.id.npa_btn_continue);

        // Continue finishes npa and starts the method selection, and the started intent must carry
        // the case under POSTIDENT_PROCESS.
        waitUntil(npa::isFinishing);
        Intent next = shadowOf(npa).getNextStartedActivity();
        assertEquals(MethodSelectionActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.hasExtra("POSTIDENT_PROCESS"));
    }
}
