/*
 * Loads the photo identification case by its id and pushes the result or the error to the view.
 * Each load runs on the io scheduler and is delivered on the ui scheduler. Its subscription is
 * kept so stop can cancel it. The class also listens to the case info client:
 * navigateToMethodSelection asks that client for case information by path. Each kind of answer is
 * forwarded to the matching view method, and a cases response opens method selection. start
 * triggers a load and stop cancels both the loads and the client's request, so the view pairs them
 * with resume and pause.
 */
package de.belviria.ident.foto.uploadstatus;

import de.belviria.ident.basic.data.BasicIdentResponse;
import de.belviria.ident.caseinfo.CaseInfoClient;
import de.belviria.ident.caseinfo.CaseInfoListener;
import de.belviria.ident.logging.Logger;
import de.belviria.ident.network.client.ApiClientFactory;
import de.belviria.ident.scheduling.SchedulerProvider;
import de.belviria.ident.util.Preconditions;
import de.belviria.ident.util.PreferenceStore;
import de.belviria.ident.core.io.endpoint.cases.CasesResponse;
import de.belviria.ident.core.io.endpoint.cases.IdentResponse;
import de.belviria.ident.core.io.endpoint.modules.identstatusupdate.IdentStatusUpdate;
import de.belviria.ident.foto.data.PhotoidentResponse;
import de.belviria.ident.npa.data.NpaIdentResponse;
import de.belviria.ident.video.data.VideoidentResponse;

import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * Default impl for {@link UploadStatusPresenter}
 */
public class UploadStatusPresenterImpl implements UploadStatusPresenter, CaseInfoListener {

    private final SchedulerProvider schedulerProvider;
    /**
     * Holds every load started by loadCase so stop can cancel all of them together.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    private final UploadStatusView view;
    private final CaseInfoClient navigator;
    private final String caseId;
    private final ApiClientFactory serviceProvider;

    /**
     * Constructor
     * @param caseId mandatory case id
     * @param view the {@link de.belviria.ident.foto.uploadstatus.UploadStatusView}
     * @param serviceProvider a service provider
     * @param schedulerProvider the scheduler provider
     * @param navigator the navigating
     * @param logger the logger
     */
    UploadStatusPresenterImpl(String caseId,
                              UploadStatusView view,
                              ApiClientFactory serviceProvider,
                              SchedulerProvider schedulerProvider,
                              CaseInfoClient navigator,
                              Logger logger) {
        // Every argument must be non-null, logger included.
        Preconditions.checkNotNull(caseId);
        this.caseId = caseId;
        Preconditions.checkNotNull(view);
        this.view = view;
        Preconditions.checkNotNull(serviceProvider);
        this.serviceProvider = serviceProvider;
        Preconditions.checkNotNull(schedulerProvider);
        this.schedulerProvider = schedulerProvider;
        Preconditions.checkNotNull(navigator);
        this.navigator = navigator;
        Preconditions.checkNotNull(logger);
        // Runs last, after every field is assigned, so the view never sees a presenter that is
        // only partly built.
        this.view.setPresenter(this);
    }

    private void reportError(Throwable cause) {
        view.showError(cause);
    }

    @Override
    public void loadCase() {

        // The loading state is shown before the request starts; showPhotoidentResponse or
        // showError on the view ends it.
        view.showLoading();

        // Each call adds a new subscription without cancelling earlier ones, so several refresh
        // taps can have loads in flight at once.
        subscriptions.add(serviceProvider.createPostidentService().getPhotoidentInformationByCaseId(caseId)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(new Action1<PhotoidentResponse>() {
                    @Override
                    public void call(PhotoidentResponse response) {
                        showPhotoidentResponse(response);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        reportError(throwable);
                    }
                }));

    }

    @Override
    public void start() {
        // Starting always reloads, so the view gets a fresh case on every resume.
        loadCase();
    }

    @Override
    public void stop() {
        // Also cancels any method selection request still pending in the case info client.
        navigator.unsubscribe();
        if (subscriptions.hasSubscriptions()) {
            // clear unsubscribes the pending loads but, unlike unsubscribe, leaves the composite
            // usable, so loadCase after the next start can still add to it.
            subscriptions.clear();
        }
    }

    @Override
    public void onPhotoidentResponse(PhotoidentResponse photoidentResponse) {
        view.onPhotoidentSuccess(photoidentResponse);
    }

    @Override
    public void navigateToMethodSelection(IdentStatusUpdate statusUpdate) {
        // Does nothing when there is no status update or no method selection target; the answer
        // comes back through this object's listener callbacks.
        if(statusUpdate != null && statusUpdate.getToMethodSelection() != null) {
            navigator.requestCaseInformationByPath(statusUpdate.getToMethodSelection().getFormattedTarget(),
                    this);
        }
    }

    private void showPhotoidentResponse(PhotoidentResponse photoidentResponse) {
        view.showPhotoidentResponse(photoidentResponse);
    }

    @Override
    public void onVideoidentResponse(VideoidentResponse videoidentResponse) {
        view.onVideoidentResult(videoidentResponse);
    }

    @Override
    public void onCaseResponse(CasesResponse casesResponse) {
        // A cases response is what leads the view to open method selection.
        view.openMethodSelection(casesResponse);
    }

    @Override
    public void onBasicIdentResponse(BasicIdentResponse basicIdentResponse) {
        view.onBasicIdentResult(basicIdentResponse);
    }

    @Override
    public void onNpaIdentResponse(NpaIdentResponse npaIdentResponse) {
        view.onIdentResult(npaIdentResponse);
    }

    @Override
    public void onError(Throwable t) {
        // Navigation errors are only passed to the view's onFinished callback.
        view.onFinished();
    }

    @Override
    public void onIdentResponse(IdentResponse identResponse) {
        // A generic ident response is shown as a technical error.
        view.showTechnicalError();
    }

    @Override
    public void clearStoredCaseId() {
        // Removes the case id kept in preferences under this key.
        PreferenceStore.remove("PREF_CASE_ID");
    }

}
