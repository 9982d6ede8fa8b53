/*
 * Drives the groups screen of a case through FotoFlow. showGroups is called with the case's
 * backend response, then the visible texts, the camera intent a step starts and the files under
 * the case's photo folder are checked. A picture taken with takePicture must be stored as
 * "<name>.jpeg.enc" with no plain ".jpeg" beside it. The send button stays disabled until both
 * card sides are taken. Back asks in a dialog, and confirming it finishes the activity and removes
 * the planted file of another case.
 */
package de.belviria.ident.foto.groups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import de.belviria.ident.foto.FotoFlow;
import de.belviria.ident.foto.FotoidentActivity;
import de.belviria.ident.testing.BackendRule;
import de.norvivel.cyclops.CyclopsCameraActivity;
import de.norvivel.cyclops.data.CyclopsConfiguration;
import de.peldelia.postident.R;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The groups of a case with their steps: taking a step's picture, its encryption into the case
 * folder and leaving.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupsFragmentTest extends FotoFlow {

    @Test
    public void groupsShowTheirStepsAndRejectionTexts() {
        FotoidentActivity activity = open("PHOTO0000003");
        // The activity opened on its own start screen; showGroups switches it to the groups of the
        // same response before the texts are read.
        activity.showGroups(response("PHOTO0000003"));
        BackendRule.waitUntil(() -> true);

        List<String> texts = texts(activity);
        // The rejection text shows that a rejected step displays the reason the backend gave, next
        // to its group and step headers.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Ihr Personalausweis", "Vorderseite des Ausweises",
                "Rückseite des Ausweises", "Die Rückseite ist unscharf. Bitte fotografieren Sie sie noch einmal.")));
        // With a step rejected and not yet retaken, the case cannot be sent.
        assertFalse(((Button) activity.findViewById(R.id.send_button)).isEnabled());
    }

    @Test
    public void takenPictureIsEncryptedIntoTheCaseAndTheStepShowsTaken() throws Exception {
        FotoidentActivity activity = open("PHOTO0000001");
        activity.showGroups(response("PHOTO0000001"));
        BackendRule.waitUntil(() -> true);

        click(activity, "Vorderseite des Ausweises");
        // The tap does not run the camera: Robolectric only records the intent started for a
        // result, which the test inspects and then launches by hand.
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(CyclopsCameraActivity.class.getName(), camera.getComponent().getClassName());
        CyclopsConfiguration configuration = camera.getParcelableExtra("EXTRA_CONFIGURATION");
        // The configuration's media file name is the base of the stored file, as the later check
        // for "idFront.jpeg.enc" shows.
        assertEquals("idFront", configuration.getMediaFile().getFileName());
        // the template overlay over the camera's preview names the side to take
        CyclopsCameraActivity cyclops = Robolectric.buildActivity(CyclopsCameraActivity.class, camera).setup().get();
        BackendRule.waitUntil(() -> texts(cyclops).contains("Vorderseite"));
        // Leaves the camera without a picture and hands that result back, so the step must survive
        // an aborted capture before the real one.
        cyclops.onBackPressed();
        shadowOf(activity).receiveResult(camera, shadowOf(cyclops).getResultCode(), shadowOf(cyclops).getResultIntent());

        takePicture(activity, "Vorderseite des Ausweises");
        File encrypted = new File(photoDir("PHOTO0000001"), "idFront.jpeg.enc");
        assertTrue(encrypted.exists());
        assertFalse(new File(photoDir("PHOTO0000001"), "idFront.jpeg").exists());
        byte[] head = Files.readAllBytes(encrypted.toPath());
        // A JPEG begins with the bytes FF D8, so a file starting with them would have been written
        // unencrypted.
        assertFalse("a plain JPEG", head[0] == (byte) 0xFF && head[1] == (byte) 0xD8);
        // Only the front side is taken at this point.
        assertFalse(((Button) activity.findViewById(R.id.send_button)).isEnabled());

        takePicture(activity, "Rückseite des Ausweises");
        Button send = activity.findViewById(R.id.send_button);
        assertTrue(send.isEnabled());
        // Only the prefix is checked; the label continues after the opening parenthesis with text
        // this test does not pin down.
        assertTrue(send.getText().toString(), send.getText().toString().startsWith("Dokumente senden ("));
    }

    @Test
    public void backAsksBeforeDeletingTheFiles() throws Exception {
        // A file of another case is planted before the activity opens; its removal after the
        // positive answer shows that leaving deletes beyond the current case's folder.
        File otherCase = new File(photoDir("PHOTO0000009"), "idFront.jpeg.enc");
        otherCase.getParentFile().mkdirs();
        Files.write(otherCase.toPath(), new byte[]{1});
        FotoidentActivity activity = open("PHOTO0000001");
        activity.showGroups(response("PHOTO0000001"));
        BackendRule.waitUntil(() -> true);

        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The negative answer keeps the activity open and the groups in place.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        BackendRule.waitUntil(() -> true);
        assertFalse(activity.isFinishing());

        // A second back press opens a new dialog, and its positive button both finishes the
        // activity and deletes the planted file.
        activity.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        BackendRule.waitUntil(() -> true);
        assertTrue(activity.isFinishing());
        assertFalse(otherCase.exists());
    }
}
