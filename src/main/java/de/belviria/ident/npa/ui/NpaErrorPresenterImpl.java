/*
 * Presenter behind the identity card error screen: it keeps the failed NpaIdentResponse and the
 * NpaError, tells the view what to show in start, and turns the two buttons into case-information
 * requests. Both requests answer through one CaseInfoListener. A cases response leads to method
 * selection and a fresh NPA response goes back to the host activity. A general ident response or
 * an HTTP 410 closes the screen.
 */
package de.belviria.ident.npa.ui;

import static de.belviria.ident.util.Preconditions.checkNotNull;

import de.belviria.ident.App;
import de.belviria.ident.basic.data.BasicIdentResponse;
import de.belviria.ident.caseinfo.CaseInfoClient;
import de.belviria.ident.caseinfo.CaseInfoListener;
import de.belviria.ident.util.PreferenceStore;
import de.belviria.ident.core.io.endpoint.cases.CasesResponse;
import de.belviria.ident.core.io.endpoint.cases.IdentResponse;
import de.belviria.ident.core.reporting.AnalyticsHelper;
import de.belviria.ident.core.reporting.EmmiReporter;
import de.belviria.ident.core.reporting.data.EmmiReport;
import de.belviria.ident.core.reporting.data.IdentMethod;
import de.belviria.ident.core.reporting.data.LogEvent;
import de.belviria.ident.core.reporting.data.LogLevel;
import de.belviria.ident.foto.data.PhotoidentResponse;
import de.belviria.ident.npa.data.NpaIdentResponse;
import de.belviria.ident.video.data.VideoidentResponse;

import java.net.HttpURLConnection;

import javax.inject.Inject;

import retrofit2.HttpException;

public class NpaErrorPresenterImpl implements NpaErrorPresenter {

    @Inject
    protected CaseInfoClient caseService;

    @Inject
    protected EmmiReporter emmiReporter;

    private final NpaErrorView view;

    /** Object storing the relevant information provided from the server. */
    private final NpaIdentResponse identResponse;

    /** Object storing the correct error information. */
    private final NpaError errorInfo;

    /**
     * Callback for responses for cases endpoint.
     */
    private final CaseInfoListener responseCallback = new CaseInfoListener() {

        @Override
        public void onCaseResponse(CasesResponse casesResponse) {
            view.openMethodSelection(casesResponse);
        }

        @Override
        public void onNpaIdentResponse(NpaIdentResponse npaIdentResponse) {
            view.forwardNpaResponse(npaIdentResponse);
        }

        // Only HTTP 410 Gone closes the screen; any other failure, HTTP or not, leaves it as it is
        // with no message.
        @Override
        public void onError(Throwable throwable) {
            if (throwable instanceof HttpException) {
                int responseCode = ((HttpException)throwable).code();

                if (responseCode == HttpURLConnection.HTTP_GONE) {
                    view.closeScreen();
                }
            }
        }

        @Override
        public void onIdentResponse(IdentResponse identResponse) {
            view.closeScreen();
        }

        // Basic, video and photo responses are ignored, so such a reply leaves the screen
        // unchanged.
        @Override
        public void onBasicIdentResponse(BasicIdentResponse basicIdentResponse) {
            // Not used here.
        }

        @Override
        public void onVideoidentResponse(VideoidentResponse videoidentResponse) {
            // Not used here.
        }

        @Override
        public void onPhotoidentResponse(PhotoidentResponse photoRequestResponse) {
            // Not used here.
        }
    };

    /**
     * @param view                {@link NpaErrorView} to use
     * @param npaResponse         {@link NpaIdentResponse} received previously from server, or {@code null} to use
     *                            the current response from {@link App}
     * @param npaError            {@link NpaError} information to show on the error screen corresponding to the
     *                            encountered failure
     */
    public NpaErrorPresenterImpl(NpaErrorView view, NpaIdentResponse npaResponse, NpaError npaError) {
        // A null response falls back to the one held by App; the cast throws ClassCastException if
        // that one is not an NPA response.
        if (npaResponse == null) {
            npaResponse = (NpaIdentResponse) App.getInstance().getIdentResponse();
        }

        this.view = checkNotNull(view);
        identResponse = checkNotNull(npaResponse);
        errorInfo = checkNotNull(npaError);

        // Page analytics are reported once per presenter, while the fragment reports again on
        // every start.
        AnalyticsHelper.reportNpaErrorPage(npaError);

        // Attaching here lets the fragment's onResume call start. It happens before injection, so
        // caseService and emmiReporter stay null until the next statement and must not be used
        // from setPresenter.
        this.view.setPresenter(this);

        App.getInstance().getComponent().inject(this);
    }


    @Override
    public void onContinue() {
        // With a valid method-selection link, the server path is requested and its CasesResponse
        // opens method selection through responseCallback. Without one, this button was labelled
        // quit and simply closes the screen.
        if (identResponse != null && identResponse.isToMethodSelectionValid()) {
            caseService.requestCaseInformationByPath(identResponse.getToMethodSelection().getFormattedTarget(),
                    responseCallback);

            // The leave event carries the case id stored in preferences, not the one from
            // identResponse.
            emmiReporter.send(new EmmiReport(LogEvent.SF_LEAVE_RETRY, PreferenceStore.getString("PREF_CASE_ID"),
                    IdentMethod.EID, LogLevel.INFO, null, null, null));
        } else {
            view.closeScreen();
        }
    }


    @Override
    public void start() {
        // Runs on every resume, so the error is redrawn and reported each time.
        view.showError(errorInfo);

        // Show the quit button instead if no valid link was provided by the server.
        if (identResponse != null && identResponse.isToMethodSelectionValid()) {
            view.showContinueButton(identResponse.getToMethodSelection().getText());
        } else {
            view.showQuitButton();
        }
    }


    @Override
    public void onRetry() {
        if (identResponse != null) {
            // Asks again for the NPA state of the same case; a new NpaIdentResponse goes back to
            // the host through forwardNpaResponse.
            caseService.requestNpaInformationByCaseId(identResponse.getCaseId(), responseCallback);
        } else {
            view.closeScreen();
        }
    }


    @Override
    public void stop() {
        // Nothing to stop.
    }
}
