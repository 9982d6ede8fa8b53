/*
 * Tests the document photo step of the video ident. The helper takes a case through the process
 * description and answers the camera started for each side with a card picture, front first. It
 * then runs the upload service that the screen started. The backend's data for the chosen case
 * decides what follows: the self-assessment, or an error screen whose retry hands the case to the
 * method selection.
 */
package de.belviria.ident.video.ocr;

import static de.belviria.ident.video.VideoIdentFlow.click;
import static de.belviria.ident.video.VideoIdentFlow.takePhoto;
import static de.belviria.ident.video.VideoIdentFlow.waitFor;
import static de.belviria.ident.video.VideoIdentFlow.waitForScreen;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import de.peldelia.postident.R;
import de.belviria.ident.App;
import de.belviria.ident.core.io.endpoint.cases.CasesResponse;
import de.belviria.ident.core.methodselection.MethodSelectionActivity;
import de.belviria.ident.core.processdescription.ProcessDescriptionFragment;
import de.belviria.ident.testing.BackendRule;
import de.belviria.ident.video.VideoIdentFlow;
import de.belviria.ident.video.VideoidentActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The photos of the document: camera, upload to the case's attempt, and the OCR's answer. */
@RunWith(RobolectricTestRunner.class)
public class DocumentPhotosTest {

    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * Each takePhoto answers the camera intent that is started next, so the two calls cover front
     * and back in turn.
     */
    private VideoidentActivity photosOf(String caseId) throws Exception {
        VideoIdentFlow.grantPermissions();
        VideoidentActivity activity = VideoIdentFlow.start(caseId).get();
        waitForScreen(activity, ProcessDescriptionFragment.class);
        click(activity, R.id.btn_continue_to_identification);
        waitForScreen(activity, OCRFragment.class);
        takePhoto(activity);
        takePhoto(activity);
        waitForScreen(activity, OCRResultFragment.class);
        // The upload runs only after the result screen shows, because it is started from there.
        VideoIdentFlow.runUpload();
        return activity;
    }

    @Test
    public void bothSidesAreUploadedAndTheReadDocumentLeadsToTheSelfAssessment() throws Exception {
        VideoidentActivity activity = photosOf("VIDEO0000001");

        waitForScreen(activity, OCRUserSelfAssessmentFragment.class);
        // The first record must name the case and both sides, front before back.
        assertEquals("VIDEO0000001:front,back", backend.backend().received("records").get(0).getAsString());
    }

    @Test
    public void anExpiredDocumentShowsTheOcrErrorAndRetryOffersTheMethodsOfTheCase() throws Exception {
        // This case's data gives an OCR error, so the failure view appears instead of the
        // self-assessment.
        VideoidentActivity activity = photosOf("VIDEO0000003");

        // The view is looked up again on each round because it may not be inflated yet; null is
        // checked before visibility.
        waitFor(() -> activity.findViewById(R.id.ocr_result_failure) != null
                && activity.findViewById(R.id.ocr_result_failure).getVisibility() == View.VISIBLE);
        assertEquals("Ihr Ausweis ist abgelaufen", ((TextView) activity.findViewById(R.id.ocr_failure_title)).getText().toString());

        activity.findViewById(R.id.ocr_result_failure_button).performClick();

        // Retry moves the case to the method selection and finishes this activity.
        waitFor(activity::isFinishing);
        Intent selection = shadowOf(activity).getNextStartedActivity();
        assertEquals(MethodSelectionActivity.class.getName(), selection.getComponent().getClassName());
        CasesResponse response = selection.getParcelableExtra("POSTIDENT_PROCESS");
        // The handed-over case must carry the ident methods of this case, which number two.
        assertEquals(2, response.getModules().getIdentMethodSelection().getIdentMethodInfos().size());
    }

    @Test
    public void aRetryThatFailsAfterTheUserLeftTheScreenIsKeptAsTheTechnicalError() throws Exception {
        VideoidentActivity activity = photosOf("VIDEO0000003");
        waitFor(() -> activity.findViewById(R.id.ocr_result_failure) != null
                && activity.findViewById(R.id.ocr_result_failure).getVisibility() == View.VISIBLE);
        // With the case removed from the backend, the retry's request for it fails.
        backend.backend().data().getAsJsonObject("cases").remove("VIDEO0000003");

        activity.findViewById(R.id.ocr_result_failure_button).performClick();
        // the user leaves the screen before the answer comes
        activity.getSupportFragmentManager().beginTransaction()
                .remove(VideoIdentFlow.shown(activity)).commitNow();

        waitFor(() -> App.getInstance().getLastError() != null);
        // The failure must still be kept as the app's last error, with the technical-issues text
        // as its message.
        assertEquals(activity.getString(R.string.technical_issues), App.getInstance().getLastError().getMessage());
    }
}
