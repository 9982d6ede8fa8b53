/*
 * Tests the process description presenter on its own, with a view whose every method only writes a
 * label into shown. Each test builds a photo case response from JSON whose acceptTerms target is
 * filled in, calls acceptTerms, waits for shown to be set and compares the label. When the target
 * is accepted, the presenter starts the photo ident for the case and the backend records the terms
 * acceptance. A target naming an unknown case leads to the load error instead.
 */
package de.belviria.ident.core.processdescription;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import de.belviria.ident.basic.data.BasicIdentResponse;
import de.belviria.ident.basic.data.Coupon;
import de.belviria.ident.core.io.endpoint.cases.IdentResponse;
import de.belviria.ident.core.reporting.ReportModule;
import de.belviria.ident.foto.data.PhotoidentResponse;
import de.belviria.ident.logging.Logger;
import de.belviria.ident.network.client.ApiClientFactory;
import de.belviria.ident.npa.data.NpaIdentResponse;
import de.belviria.ident.scheduling.SchedulerProvider;
import de.belviria.ident.testing.BackendRule;
import de.belviria.ident.video.data.VideoidentResponse;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Accepting the terms of the process description and going on into the ident method. */
@RunWith(RobolectricTestRunner.class)
public class ProcessDescriptionPresenterTest {

    @Rule
    public BackendRule backendRule = new BackendRule();

    /**
     * Null until the first view call, so waiting for it to become non-null waits for the
     * presenter's first reaction to acceptTerms.
     */
    private String shown;

    /** The process description of a case response, as the other areas' responses carry it. */
    static final String PROCESS_DESCRIPTION = "{\"title\": \"So funktioniert es\","
            + " \"subtitles\": [\"Ausweis fotografieren\", \"Selfie aufnehmen\", \"Fotos senden\"],"
            + " \"continueButton\": {\"text\": \"Weiter\"},"
            + " \"legalInfo\": {\"footerText\": \"Es gelten die AGB und die Datenschutzhinweise.\","
            + " \"legalTerms\": {\"text\": \"AGB\", \"target\": \"https://portal.example/agb\"},"
            + " \"dataPrivacy\": {\"text\": \"Datenschutzhinweise\", \"target\": \"https://portal.example/datenschutz\"},"
            + " \"acceptTerms\": {\"target\": \"%s\"}}}";

    /**
     * Every method stores a fixed label; startPhotoident appends the case id, so the test can
     * check which case was started.
     */
    private final ProcessDescriptionView view = new ProcessDescriptionView() {
        @Override public void setPresenter(ProcessDescriptionPresenter presenter) { }
        @Override public void showAttemptError() { shown = "attempt error"; }
        @Override public void startVideoident(VideoidentResponse response) { shown = "video"; }
        @Override public void startPhotoident(PhotoidentResponse response) { shown = "photo " + response.getCaseId(); }
        @Override public void startNpaIdent(NpaIdentResponse response) { shown = "npa"; }
        @Override public void showBasicIdentCoupon(BasicIdentResponse response, Coupon coupon) { shown = "coupon"; }
        @Override public void showOutOfBusinessTime(String text, String caseId, String category) { shown = "closed"; }
        @Override public void showServiceUnavailable() { shown = "unavailable"; }
        @Override public void showLoadError() { shown = "load error"; }
    };

    /**
     * The last constructor argument is null; the API client, scheduler provider, logger and
     * reporter are built fresh for each presenter.
     */
    private ProcessDescriptionPresenterImpl presenter(IdentResponse response) {
        return new ProcessDescriptionPresenterImpl(view, response, new ApiClientFactory(), new SchedulerProvider(),
                new Logger(), new ReportModule().provideReporter(new ApiClientFactory(), new SchedulerProvider(), new Logger()), null);
    }

    private static PhotoidentResponse photoCase(String termsTarget) {
        // The process description is nested under modules.processDescription, with the terms
        // target spliced in by String.format.
        return new Gson().fromJson("{\"caseId\": \"PHOTO0000001\", \"modules\": {\"processDescription\": "
                + String.format(PROCESS_DESCRIPTION, termsTarget) + "}}", PhotoidentResponse.class);
    }

    @Test
    public void acceptedTermsStartThePhotoIdent() {
        presenter(photoCase("cases/PHOTO0000001/terms")).acceptTerms();

        BackendRule.waitUntil(() -> shown != null);
        assertEquals("photo PHOTO0000001", shown);
        // The backend records the accepted terms as the case id in a JSON string.
        assertEquals("PHOTO0000001", backendRule.backend().received("termsAccepted").get(0).getAsString());
    }

    @Test
    public void refusedTermsShowTheLoadErrorAndStartNothing() {
        // The terms target names a case the backend does not know, so the acceptance request
        // fails.
        presenter(photoCase("cases/NOSUCHCASE00/terms")).acceptTerms();

        BackendRule.waitUntil(() -> shown != null);
        assertEquals("load error", shown);
    }
}
