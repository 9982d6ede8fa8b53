/*
 * Drives the video ident activity from its first screen to the step after the process description.
 * Each test starts the activity with the case that the app's REST client loads from the backend
 * rule. It then runs the main looper until the expected fragment or dialog shows, and checks what
 * the backend received. Tests that grant permissions before starting skip the permission screen
 * and open straight on the process description.
 */
package de.belviria.ident.video;

import static de.belviria.ident.video.VideoIdentFlow.click;
import static de.belviria.ident.video.VideoIdentFlow.shown;
import static de.belviria.ident.video.VideoIdentFlow.waitFor;
import static de.belviria.ident.video.VideoIdentFlow.waitForScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;

import de.peldelia.postident.R;
import de.belviria.ident.core.permission.PermissionUtils;
import de.belviria.ident.core.permission.VideoAndFotoPermissionFragment;
import de.belviria.ident.core.processdescription.ProcessDescriptionFragment;
import de.belviria.ident.testing.BackendRule;
import de.belviria.ident.video.ocr.OCRFragment;
import de.norvivel.cyclops.CyclopsCameraActivity;

import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The video ident's start: permissions, process description, and where "continue" leads. */
@RunWith(RobolectricTestRunner.class)
public class VideoidentActivityTest {

    /**
     * Serves the cases the app loads. A test can change its data before starting the activity, and
     * can read what it received afterwards.
     */
    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void asksForThePermissionsFirstAndThenDescribesTheProcess() {
        // Permissions are not granted yet, so the permission screen must be the first fragment
        // shown.
        VideoidentActivity activity = VideoIdentFlow.start("VIDEO0000001").get();
        assertTrue(shown(activity) instanceof VideoAndFotoPermissionFragment);

        click(activity, R.id.button_confirm_permission);
        // The request must hold exactly the shared camera, storage and audio set, in the same
        // order, because the two lists are compared element by element.
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertEquals(Arrays.asList(PermissionUtils.CAMERA_STORAGE_AUDIO_PERMISSIONS), Arrays.asList(asked));
        // Records the grant on the application shadow, so that later permission checks by the app
        // find it; the callback below only reports the result.
        VideoIdentFlow.grantPermissions();
        int[] granted = new int[asked.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        // Answers the request by hand, with every requested permission marked granted, as the
        // system's reply would arrive.
        activity.onRequestPermissionsResult(202, asked, granted);

        waitForScreen(activity, ProcessDescriptionFragment.class);
    }

    @Test
    public void continuingStartsAnAttemptAndTheCameraForTheFrontSide() {
        // Granting before the start makes the activity skip the permission screen.
        VideoIdentFlow.grantPermissions();
        VideoidentActivity activity = VideoIdentFlow.start("VIDEO0000001").get();
        waitForScreen(activity, ProcessDescriptionFragment.class);

        click(activity, R.id.btn_continue_to_identification);

        waitForScreen(activity, OCRFragment.class);
        // Continuing must send the case id to termsAccepted and create an attempt whose body
        // carries the id A1.
        assertEquals("VIDEO0000001", backend.backend().received("termsAccepted").get(0).getAsString());
        assertEquals("A1", backend.backend().received("attempts").get(0).getAsJsonObject().get("attemptId").getAsString());
        // The camera is started for a result only after the OCR screen appears, so the test waits
        // for it instead of checking at once.
        waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(CyclopsCameraActivity.class.getName(), camera.getComponent().getClassName());
    }

    @Test
    public void closedServiceCenterShowsItsHoursAndLeaves() {
        // The center is marked closed before the activity loads the case, so the check made on
        // continuing sees today as closed.
        JsonObject center = backend.backend().data().getAsJsonObject("video").getAsJsonObject("serviceCenters")
                .getAsJsonObject("VIDEO");
        center.addProperty("closedToday", true);
        VideoIdentFlow.grantPermissions();
        VideoidentActivity activity = VideoIdentFlow.start("VIDEO0000001").get();
        waitForScreen(activity, ProcessDescriptionFragment.class);

        click(activity, R.id.btn_continue_to_identification);

        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog closed = (AlertDialog) ShadowDialog.getLatestDialog();
        // The message must be the business time and the closed-today text, joined by one space.
        assertEquals(center.get("businessTime").getAsString() + " " + center.get("closedTodayText").getAsString(),
                ((TextView) closed.findViewById(android.R.id.message)).getText().toString());
        // No attempt may be created while the center is closed.
        assertTrue(backend.backend().received("attempts").isEmpty());
        closed.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Confirming the dialog ends the ident, so the activity goes on to finish.
        waitFor(activity::isFinishing);
    }
}
