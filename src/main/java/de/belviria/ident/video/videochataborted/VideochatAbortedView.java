package de.belviria.ident.video.videochataborted;

import de.belviria.ident.basic.data.BasicIdentResponse;
import de.belviria.ident.core.io.endpoint.cases.CasesResponse;
import de.belviria.ident.core.io.endpoint.cases.IdentResponse;
import de.belviria.ident.core.mvp.BaseView;
import de.belviria.ident.foto.data.PhotoidentResponse;
import de.belviria.ident.video.data.VideoidentResponse;

/**
 * Implemented by the fragment. Each start method stores the response app-wide, then hands over to
 * the matching activity.
 */
interface VideochatAbortedView extends BaseView<VideochatAbortedPresenter> {

    /**
     * Open the Video Ident with the provided response
     *
     * @param videoidentResponse {@link VideoidentResponse}
     */
    void startVideoident(VideoidentResponse videoidentResponse);

    /**
     * Open the Foto Ident with the provided response
     *
     * @param photoidentResponse {@link PhotoidentResponse}
     */
    void startFotoIdent(PhotoidentResponse photoidentResponse);

    /**
     * Open the Basic Ident with the provided response
     *
     * @param basicIdentResponse {@link BasicIdentResponse}
     */
    void startBasicIdent(BasicIdentResponse basicIdentResponse);

    /**
     * Open the NPA Ident with the provided response
     *
     * @param modulesIdentResponse {@link IdentResponse}
     */
    void startNpaIdent(IdentResponse modulesIdentResponse);

    /**
     * Open the method Selection with the provided Case Info Response
     */
    void openMethodSelection(CasesResponse casesResponse);

    /**
     * Stores the error as the app's last error and closes the screen.
     */
    void showError(Throwable throwable);

    /**
     * Used when the response has no specific handler; closes the screen with a technical-issue
     * error.
     */
    void showTechnicalIssue();

}
