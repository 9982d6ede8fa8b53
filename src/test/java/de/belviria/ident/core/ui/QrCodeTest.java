/*
 * Opens the QR code activity with the camera permission granted and feeds it decoded codes through
 * the QrCodeCamera test helper. A link carrying a case id finishes the activity with RESULT_OK and
 * the upper-case case id under CASE_ID. Other text swaps the description for a no-case-id message,
 * which later turns back into the normal description while the screen stays open. Without the
 * permission granted, the activity asks for the camera and finishes when that request is denied.
 */
package de.belviria.ident.core.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.widget.TextView;

import de.belviria.ident.core.ui.activity.QrCodeActivity;
import de.belviria.ident.testing.BackendRule;
import de.belviria.ident.testing.QrCodeCamera;
import de.peldelia.postident.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The QR code screen: a scanned case id goes back to the case-id screen; other codes are told. */
@RunWith(RobolectricTestRunner.class)
public class QrCodeTest {

    private QrCodeActivity open() {
        // Granting before the activity is built lets it find the camera already allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        return Robolectric.buildActivity(QrCodeActivity.class).setup().get();
    }

    @Test
    public void caseIdOfTheCodeIsTheResult() throws Exception {
        QrCodeActivity activity = open();

        // The case id in the link is lower case; the result is expected in upper case.
        QrCodeCamera.codeSeen(activity, "https://portal.vendor.example/user/start?caseId=photo0000001");
        BackendRule.waitUntil(() -> true);

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("PHOTO0000001", shadowOf(activity).getResultIntent().getStringExtra("CASE_ID"));
    }

    @Test
    public void codeWithoutCaseIdIsToldForThreeSeconds() throws Exception {
        QrCodeActivity activity = open();
        TextView description = activity.findViewById(R.id.qr_code_description);

        QrCodeCamera.codeSeen(activity, "Hallo Welt");
        BackendRule.waitUntil(() -> true);
        assertEquals(activity.getString(R.string.qr_code_no_case_id_found), description.getText().toString());

        // The description switches back on its own after the message; the test polls for that
        // instead of sleeping a fixed time.
        BackendRule.waitUntil(() -> description.getText().toString().equals(activity.getString(R.string.qr_code_description)));
        assertEquals(false, activity.isFinishing());
    }

    @Test
    public void deniedCameraClosesTheScreen() {
        // No permission is granted here, so the activity requests the camera when it starts.
        QrCodeActivity activity = Robolectric.buildActivity(QrCodeActivity.class).setup().get();
        assertEquals(Manifest.permission.CAMERA, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        // The denial is delivered straight to the callback, and the screen is expected to finish
        // on it.
        activity.onRequestPermissionsResult(772633, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});

        assertTrue(activity.isFinishing());
    }
}
