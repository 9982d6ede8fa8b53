/*
 * Drives the process description screen. After the terms are accepted, it posts the acceptance and
 * then starts the flow that matches the response's case type. Photo and NPA cases go straight to
 * the view, while basic cases first download a coupon. Video cases first query service-center
 * availability and then create an attempt. Every request runs on the io scheduler, reports on the
 * ui scheduler and joins one composite subscription, which stop clears. Failures are turned into
 * view calls rather than thrown.
 */
package de.belviria.ident.core.processdescription;

import android.text.TextUtils;

import de.belviria.ident.basic.data.BasicIdentResponse;
import de.belviria.ident.basic.data.Coupon;
import de.belviria.ident.logging.Logger;
import de.belviria.ident.network.client.ApiClientFactory;
import de.belviria.ident.network.connectivity.NetworkMonitor;
import de.belviria.ident.network.connectivity.NetworkType;
import de.belviria.ident.scheduling.SchedulerProvider;
import de.belviria.ident.core.io.endpoint.CaseType;
import de.belviria.ident.core.io.endpoint.ServiceInfo;
import de.belviria.ident.core.io.endpoint.cases.IdentResponse;
import de.belviria.ident.core.reporting.EmmiReporter;
import de.belviria.ident.core.reporting.data.EmmiReport;
import de.belviria.ident.core.reporting.data.LogEvent;
import de.belviria.ident.core.service.beans.Terms;
import de.belviria.ident.core.service.beans.UserFrontendInformation;
import de.belviria.ident.foto.data.PhotoidentResponse;
import de.belviria.ident.npa.data.NpaIdentResponse;
import de.belviria.ident.util.Preconditions;
import de.belviria.ident.util.PreferenceStore;
import de.belviria.ident.video.data.VideoidentResponse;

import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class ProcessDescriptionPresenterImpl implements ProcessDescriptionPresenter {
    private final IdentResponse response;
    private final ProcessDescriptionView view;
    private final CompositeSubscription subscriptions;
    private final ApiClientFactory service;
    private final SchedulerProvider schedulers;
    private final EmmiReporter reporter;
    private final NetworkMonitor networkMonitor;

    public ProcessDescriptionPresenterImpl(ProcessDescriptionView view, IdentResponse response,
                                           ApiClientFactory service, SchedulerProvider schedulers,
                                           Logger logger, EmmiReporter reporter,
                                           NetworkMonitor networkMonitor) {
        // networkMonitor is the only collaborator not passed to the precondition check; when it is
        // null, createAttempt falls back to an unknown network type.
        Preconditions.checkNotNull(view);
        this.view = view;
        Preconditions.checkNotNull(logger);
        Preconditions.checkNotNull(service);
        this.service = service;
        Preconditions.checkNotNull(schedulers);
        this.schedulers = schedulers;
        Preconditions.checkNotNull(response);
        this.response = response;
        Preconditions.checkNotNull(reporter);
        this.reporter = reporter;
        this.networkMonitor = networkMonitor;

        this.view.setPresenter(this);
        subscriptions = new CompositeSubscription();
    }

    @Override
    public void start() {
    }

    /**
     * Ruft die Service-Informationen auf und startet anschließend nach einem Attempt Call den Video-Ident-Prozess.
     *
     * @param response Die Daten für das Videoidentverfahren.
     */
    private void checkServiceCenterAndStart(VideoidentResponse response) {
        subscriptions.add(service.createPostidentService()
                .getServiceCenterInfo(response.getCallcenterCategory())
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .subscribe(new Action1<ServiceInfo>() {
                    @Override
                    public void call(ServiceInfo serviceInfo) {
                        // The out-of-hours message needs a non-empty business-time text. For
                        // example, inBusinessTime false with an empty text skips this branch and
                        // goes on to the status check, so an active service still creates an
                        // attempt.
                        if (!serviceInfo.isInBusinessTime() && !TextUtils.isEmpty(serviceInfo.getBusinessTimeText())) {
                            view.showOutOfBusinessTime(serviceInfo.getBusinessTimeText(), response.getCaseId(), response.getCallcenterCategory());
                        } else if (!serviceInfo.getStatus()) {
                            view.showServiceUnavailable();
                        } else {
                            createAttempt(response);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failed info request is shown the same way as a service whose status is
                        // false.
                        view.showServiceUnavailable();
                    }
                }));
    }

    @Override
    public void acceptTerms() {
        Terms terms = new Terms();
        // The target is read through modules, process description, legal info and accept-terms; a
        // null anywhere in that chain throws before any request is sent.
        subscriptions.add(service.createPostidentService()
                .sendTermsAccepted(terms, response.getModules().getProcessDescription().getLegalInfo().getAcceptTerms().getFormattedTarget())
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .subscribe(new Action1<de.belviria.ident.core.io.endpoint.Void>() {
                    @Override
                    public void call(de.belviria.ident.core.io.endpoint.Void aVoid) {
                        // Identification starts only once the server confirms the acceptance.
                        startIdentification();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.showLoadError();
                    }
                }));
    }

    @Override
    public void stop() {
        // clear unsubscribes pending calls, so their callbacks no longer reach the view, but it
        // leaves the composite usable for later additions.
        if (subscriptions.hasSubscriptions())
            subscriptions.clear();
    }

    /**
     * Startet das Identverfahren anhand der vorgegebenen Daten für das Identverfahren und dem jeweiligen Modul-Typen.
     */
    public void startIdentification() {
        // Each branch needs both the case type and the concrete response class to match. A
        // mismatch or any other case type does nothing and logs nothing, and a null case type
        // throws here.
        if (response.getCaseType().equals(CaseType.FOTOIDENT) && response instanceof PhotoidentResponse) {
            view.startPhotoident((PhotoidentResponse) response);
            sendLogEvent(LogEvent.PD_START_PHOTO);
        } else if (response.getCaseType().equals(CaseType.VIDEOIDENT) && response instanceof VideoidentResponse) {
            checkServiceCenterAndStart((VideoidentResponse) response);
            // The event is logged as soon as the availability request is subscribed, so it is
            // recorded even if the service later proves unavailable.
            sendLogEvent(LogEvent.PD_START_VIDEO);
        } else if (response.getCaseType().equals(CaseType.BASICIDENT) && response instanceof BasicIdentResponse) {
            loadBasicCoupon((BasicIdentResponse) response);
            sendLogEvent(LogEvent.PD_START_BASIC);
        } else if (response.getCaseType().equals(CaseType.NPAIDENT) && response instanceof NpaIdentResponse) {
            view.startNpaIdent((NpaIdentResponse) response);
            sendLogEvent(LogEvent.PD_START_EID);
        }
    }

    private void sendLogEvent(LogEvent logEvent) {
        // Each event gets a new report and is passed to the reporter at once.
        reporter.send(new EmmiReport(logEvent));
    }

    /**
     * Läd über den Service die Coupon-Daten, um das Coupon dem Nutzer anzuzeigen.
     *
     * @param basicIdentResponse Basis-Daten, mit deren Hilfe der Coupon geladen wird.
     */
    private void loadBasicCoupon(final BasicIdentResponse basicIdentResponse) {
        subscriptions.add(service.createPostidentService()
                .getCoupon(basicIdentResponse.getModules().getBasicIdent().getDownloadCoupon().getImage().getFormattedTarget())
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .subscribe(new Action1<Coupon>() {
                    @Override
                    public void call(Coupon coupon) {
                        view.showBasicIdentCoupon(basicIdentResponse, coupon);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.showLoadError();
                    }
                }));
    }

    /**
     * Erstellt einen Attempt für das Videoident-Verfahren.
     *
     * @param response Mit den Daten aus dieser Response wird der Attempt aufgerufen.
     */
    private void createAttempt(final VideoidentResponse response) {
        // Stale attempt values are removed first, so an attempt that fails leaves no earlier
        // attempt id stored.
        PreferenceStore.remove("PREF_ATTEMPT_ID");
        PreferenceStore.remove("PREF_ATTEMPT_COUNT_CHECKROOM");
        PreferenceStore.remove("PREF_CONNECTION_TEST_CYCLES_COUNT");

        // Sends the isSelfServicePhotoModuleValid and isUsaModuleValid flags and the network type,
        // using UNKNOWN when no monitor was supplied.
        subscriptions.add(service.createPostidentService()
                .sendCreateAttempt(new UserFrontendInformation(response.isSelfServicePhotoModuleValid(), response.isUsaModuleValid(), (networkMonitor != null) ? networkMonitor.getNetworkType() : NetworkType.UNKNOWN), response.getCaseId())
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .subscribe(attemptResponse -> {
                    // The attempt id is stored before the video view starts; an invalid response
                    // and a request error both end in the attempt error.
                    if (attemptResponse.isValid()) {
                        PreferenceStore.putString("PREF_ATTEMPT_ID", attemptResponse.getAttemptId());
                        view.startVideoident(response);
                    } else {
                        view.showAttemptError();
                    }
                }, throwable -> view.showAttemptError()));
    }
}
