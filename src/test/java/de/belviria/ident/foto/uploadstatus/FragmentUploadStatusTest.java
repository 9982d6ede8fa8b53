package de.belviria.ident.foto.uploadstatus;

import static org.junit.Assert.assertTrue;

import de.belviria.ident.foto.FotoFlow;
import de.belviria.ident.foto.FotoidentActivity;
import de.belviria.ident.testing.BackendRule;
import de.peldelia.postident.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The status of sent documents: in progress, rejected (back to the groups) and done.
 */
@RunWith(RobolectricTestRunner.class)
public class FragmentUploadStatusTest extends FotoFlow {

    @Test
    public void rejectedCaseGoesBackToTheGroupsToTakeTheStepAgain() throws Exception {
        FotoidentActivity activity = open("PHOTO0000003");
        assertTrue(texts(activity).contains("Einige Dokumente wurden abgelehnt."));

        click(activity, "Fotos neu aufnehmen");
        // Only the back side is retaken, yet sending is enabled, so the front side from the
        // earlier upload still counts.
        takePicture(activity, "Rückseite des Ausweises");

        assertTrue(activity.findViewById(R.id.send_button).isEnabled());
    }

    @Test
    public void refreshShowsTheReviewedStatusAndOkEndsTheIdent() {
        FotoidentActivity activity = open("PHOTO0000002");
        assertTrue(texts(activity).contains("Ihre Dokumente werden geprüft."));
        backend.backend().caseById("PHOTO0000002").getAsJsonObject("photoIdent").addProperty("statusCode", "Abgeschlossen");

        activity.findViewById(R.id.refresh_button).performClick();
        BackendRule.waitUntil(() -> texts(activity).contains("Die Prüfung ist abgeschlossen."));

        activity.findViewById(R.id.btn_ok).performClick();
        assertTrue(activity.isFinishing());
    }
}
