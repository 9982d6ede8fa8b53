package de.belviria.ident.basic.base;

import de.belviria.ident.basic.data.BasicIdentResponse;
import de.belviria.ident.caseinfo.CaseInfoClient;
import de.belviria.ident.caseinfo.CaseInfoListener;
import de.belviria.ident.logging.Logger;
import de.belviria.ident.scheduling.SchedulerProvider;
import de.belviria.ident.core.io.endpoint.cases.CasesResponse;
import de.belviria.ident.core.io.endpoint.cases.IdentResponse;
import de.belviria.ident.core.mvp.IdentView;
import de.belviria.ident.core.mvp.LifecyclePresenter;
import de.belviria.ident.foto.data.PhotoidentResponse;
import de.belviria.ident.npa.data.NpaIdentResponse;
import de.belviria.ident.video.data.VideoidentResponse;
import rx.subscriptions.CompositeSubscription;

/**
 * Abstract class for helping to show basic id method activities
 *
 * @param <T> the view of the presenter
 */
public abstract class BaseIdentPresenter<T extends IdentView> implements LifecyclePresenter, CaseInfoListener {

    /**
     * Holds this presenter's subscriptions; stop empties it.
     */
    protected final CompositeSubscription subscriptions = new CompositeSubscription();

    /**
     * The view; every case-info callback below is forwarded to it.
     */
    protected T view;
    protected SchedulerProvider schedulerProvider;
    protected CaseInfoClient caseInfoClient;
    protected Logger logger;
    protected BasicIdentResponse response;

    // clears the held subscriptions if there are any
    protected void clearSubscriptions() {
        if (subscriptions.hasSubscriptions()) {
            subscriptions.clear();
        }
    }

    /**
     * No-op here; subclasses override it to begin their work when the fragment resumes.
     */
    @Override
    public void start() {
        // just to prevent implementing it
    }

    @Override
    public void onCaseResponse(CasesResponse response) {
        view.showCasesResult(response);
    }

    @Override
    public void onPhotoidentResponse(PhotoidentResponse response) {
        view.showPhotoidentResult(response);
    }

    @Override
    public void onBasicIdentResponse(BasicIdentResponse response) {
        view.showBasicIdentResult(response);
    }

    @Override
    public void onNpaIdentResponse(NpaIdentResponse response) {
        view.showIdentResult(response);
    }

    @Override
    public void onVideoidentResponse(VideoidentResponse response) {
        view.showVideoidentResult(response);
    }

    @Override
    public void onError(Throwable error) {
        view.showNoConnectionDialog();
    }

    @Override
    public void onIdentResponse(IdentResponse response) {
        view.finishWithTechnicalIssue();
    }

    protected void navigateTo(String target) {
        // This presenter is passed as the listener, so the result comes back through the callbacks
        // above.
        caseInfoClient.requestCaseInformationByPath(target, this);
    }

    @Override
    public void stop() {
        // Called from the fragment's onPause. It drops the caseInfoClient's listener, then any held
        // subscriptions.
        caseInfoClient.unsubscribe();
        clearSubscriptions();
    }

    public void proceedToMethodSelection() {
        // Needs response to be assigned and to carry a method-selection link, or this throws
        // NullPointerException.
        navigateTo(response.getToMethodSelection().getFormattedTarget());
    }
}
