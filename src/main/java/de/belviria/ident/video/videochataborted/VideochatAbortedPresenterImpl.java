/*
 * Connects the aborted-call view to the case-information client. retry asks the client for case
 * data at the call termination's method-selection path and passes this object as the listener.
 * Each typed listener callback forwards to the matching view method, which starts the next
 * identification screen, opens method selection or shows an error. stop unsubscribes the client so
 * that late results do not reach a paused view.
 */
package de.belviria.ident.video.videochataborted;

import androidx.annotation.NonNull;

import de.belviria.ident.basic.data.BasicIdentResponse;
import de.belviria.ident.caseinfo.CaseInfoClient;
import de.belviria.ident.caseinfo.CaseInfoListener;
import de.belviria.ident.logging.Logger;
import de.belviria.ident.core.io.endpoint.cases.CasesResponse;
import de.belviria.ident.core.io.endpoint.cases.IdentResponse;
import de.belviria.ident.core.io.endpoint.modules.identcalltermination.IdentCallTermination;
import de.belviria.ident.foto.data.PhotoidentResponse;
import de.belviria.ident.npa.data.NpaIdentResponse;
import de.belviria.ident.video.data.VideoidentResponse;

import rx.subscriptions.CompositeSubscription;

import static de.belviria.ident.util.Preconditions.checkNotNull;

/**
 * Default implementation of the {@link VideochatAbortedPresenter}
 * mvp presenter layer for ident.
 * <p>
 * Relies on and {@link VideochatAbortedView} and a {@link CaseInfoClient} implementation.
 */
public class VideochatAbortedPresenterImpl
        implements VideochatAbortedPresenter, CaseInfoListener {

    /**
     * Cleared in stop; the clear is skipped when nothing was added.
     */
    private final CompositeSubscription disposables = new CompositeSubscription();

    private final VideochatAbortedView view;

    private final IdentCallTermination callTermination;

    private final CaseInfoClient navigator;

    /**
     * Create a new videochat presenter implementation.
     *
     * @param view            {@link VideochatAbortedView}
     * @param navigator       {@link CaseInfoClient}
     * @param callTermination {@link IdentCallTermination} (wont be `null`)
     * @param logger          {@link Logger}
     */
    public VideochatAbortedPresenterImpl(
            @NonNull final IdentCallTermination callTermination,
            @NonNull final VideochatAbortedView view,
            @NonNull final CaseInfoClient navigator,
            @NonNull final Logger logger) {
        this.callTermination = checkNotNull(callTermination);
        this.view = checkNotNull(view);
        this.navigator = checkNotNull(navigator);
        checkNotNull(logger);
        // The view learns its presenter as soon as this object is built, so the fragment's
        // presenter field is set during construction.
        this.view.setPresenter(this);
    }


    @Override
    public void onBasicIdentResponse(BasicIdentResponse basicIdentResponse) {
        view.startBasicIdent(basicIdentResponse);
    }

    @Override
    public void onCaseResponse(CasesResponse response) {
        view.openMethodSelection(response);
    }

    @Override
    public void onVideoidentResponse(VideoidentResponse vr) {
        view.startVideoident(vr);
    }

    @Override
    public void onNpaIdentResponse(NpaIdentResponse response) {
        view.startNpaIdent(response);
    }

    @Override
    public void onError(Throwable cause) {
        view.showError(cause);
    }

    @Override
    public void onIdentResponse(IdentResponse ir) {
        //We have no desire, that we may come here
        view.showTechnicalIssue();
    }

    @Override
    public void onPhotoidentResponse(final PhotoidentResponse pr) {
        view.startFotoIdent(pr);
    }

    @Override
    public void retry() {
        // If there is no valid method-selection target, nothing is requested and no callback
        // follows, so the screen stays as it is.
        if (callTermination.isToMethodSelectionValid()) {
            navigator.requestCaseInformationByPath(callTermination.getToMethodSelection().getFormattedTarget(), VideochatAbortedPresenterImpl.this);
        }
    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {
        // Dropping the client's subscription is what stops pending case requests from reaching the
        // listener callbacks.
        navigator.unsubscribe();
        if (disposables.hasSubscriptions()) {
            disposables.clear();
        }
    }
}
