package de.belviria.ident.foto.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import de.belviria.ident.core.feedback.FeedbackActivity;
import de.belviria.ident.foto.FotoFlow;
import de.belviria.ident.foto.FotoidentActivity;
import de.belviria.ident.testing.BackendRule;
import de.peldelia.postident.R;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Sending the documents: the zip of the case folder goes to the backend stand-in, which checks
 * that every step's file is there.
 */
@RunWith(RobolectricTestRunner.class)
public class FragmentUploadUITest extends FotoFlow {

    /**
     * loseTheBack deletes the back side's encrypted file after it was taken but before sending, so
     * the screen treats the step as done while its file is missing from the upload.
     */
    private FotoidentActivity takeBothAndSend(boolean loseTheBack) throws Exception {
        FotoidentActivity activity = open("PHOTO0000001");
        activity.showGroups(response("PHOTO0000001"));
        BackendRule.waitUntil(() -> true);
        takePicture(activity, "Vorderseite des Ausweises");
        takePicture(activity, "Rückseite des Ausweises");
        if (loseTheBack) {
            new File(photoDir("PHOTO0000001"), "idBack.jpeg.enc").delete();
        }
        activity.findViewById(R.id.send_button).performClick();
        // The service starts after the click's work has run, so the test waits until Robolectric
        // has recorded it; peek leaves it queued for runUpload to take.
        BackendRule.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
        runUpload(activity);
        return activity;
    }

    @Test
    public void sentDocumentsLeadToTheStatusInProgressAndTheFeedback() throws Exception {
        FotoidentActivity activity = takeBothAndSend(false);
        BackendRule.waitUntil(() -> texts(activity).contains("Ihre Dokumente werden geprüft."));

        assertEquals(1, backend.backend().received("photoUploads").size());
        assertEquals(FeedbackActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void missingFileIsShownAndItsStepRejected() throws Exception {
        FotoidentActivity activity = takeBothAndSend(true);
        BackendRule.waitUntil(() -> texts(activity).contains(activity.getString(de.peldelia.postident.R.string.upload_failed_empty_file)));

        // Opening the failure view shows its detail text together with the header of the step
        // whose file was deleted.
        activity.findViewById(R.id.upload_fail).performClick();
        BackendRule.waitUntil(() -> texts(activity).contains("Die Aufnahme fehlt oder ist leer."));
        assertTrue(texts(activity).contains("Rückseite des Ausweises"));
    }
}
