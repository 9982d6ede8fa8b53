/*
 * Starts NpaActivity on cases loaded through NpaFlow with the simulated NFC switched on or off,
 * and checks where it leads. A finished case shows its success screen. With NFC off, the
 * permission step and the NFC settings come before the process description. Without
 * extended-length support a device error appears. The system property set for that last test is
 * cleared after every test so it cannot leak into the next.
 */
package de.belviria.ident.npa;

import static de.belviria.ident.npa.NpaFlow.click;
import static de.belviria.ident.npa.NpaFlow.text;
import static de.belviria.ident.npa.NpaFlow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.provider.Settings;

import de.belviria.ident.App;
import de.belviria.ident.testing.BackendRule;
import de.belviria.ident.testing.NfcDevice;
import de.belviria.ident.util.PreferenceStore;
import de.peldelia.postident.R;

import org.openecard.android.utils.NfcUtils;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** NpaActivity's way through a case by its status and the device's NFC. */
@RunWith(RobolectricTestRunner.class)
public class NpaActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @After
    public void tearDown() {
        // Clearing a property that was never set just returns null, so this runs safely after
        // every test.
        System.clearProperty(NfcUtils.EXTENDED_LENGTH_SETTING);
    }

    @Test
    public void finishedCaseShowsItsSuccess() {
        NfcDevice.switchNfc(true);
        NpaActivity npa = NpaFlow.startNpa(NpaFlow.loadCase("NPAID0000002")).get();
        assertEquals("Identifizierung erfolgreich", text(npa, R.id.npa_status_title));
    }

    @Test
    public void nfcSwitchedOffIsAskedForBeforeTheProcessDescription() {
        NfcDevice.switchNfc(false);
        ActivityController<NpaActivity> controller = NpaFlow.startNpa(NpaFlow.loadCase("NPAID0000001"));
        NpaActivity npa = controller.get();
        click(npa, R.id.button_confirm_permission);
        // The permission screen's button requests NFC with request code 402; the test answers that
        // request itself below.
        assertEquals(402, shadowOf(npa).getLastRequestedPermission().requestCode);
        // Removes the earliest recorded started activity, so the check further down reads the
        // intent the dialog starts.
        shadowOf(npa).getNextStartedActivity();
        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.NFC);
        // The grant is set in the shadow first, then the result is delivered by hand, since no
        // system dialog answers in the test.
        npa.onRequestPermissionsResult(402, new String[]{Manifest.permission.NFC}, new int[]{PackageManager.PERMISSION_GRANTED});

        // With NFC still off the activity asks in a dialog, and its positive button opens the NFC
        // settings.
        NpaFlow.answerDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Settings.ACTION_NFC_SETTINGS, shadowOf(npa).getNextStartedActivity().getAction());
        // back from the settings with NFC on
        NfcDevice.switchNfc(true);
        // Pausing and resuming stands for the return from the settings, where the activity finds
        // NFC on and moves on to the process description.
        controller.pause().resume();
        waitFor(npa, R.id.btn_continue_to_identification);
    }

    @Test
    public void nfcWithoutExtendedLengthShowsTheDeviceError() {
        // Makes NFC report no extended-length support; tearDown clears the property again.
        System.setProperty(NfcUtils.EXTENDED_LENGTH_SETTING, "false");
        NfcDevice.switchNfc(true);
        // a user who granted NFC and saw the permission screen before
        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.NFC);
        // With the permission granted and its screen marked as shown, the device error is the
        // first thing the activity displays.
        PreferenceStore.putBoolean("PREF_NPAIDENT_PERMISSION_SHOWN", true);
        NpaActivity npa = NpaFlow.startNpa(NpaFlow.loadCase("NPAID0000001")).get();
        assertEquals("Smartphone nicht geeignet", text(npa, R.id.npa_error_title));
        // The device error offers no retry button.
        assertFalse(npa.findViewById(R.id.npa_btn_retry).isShown());
    }
}
