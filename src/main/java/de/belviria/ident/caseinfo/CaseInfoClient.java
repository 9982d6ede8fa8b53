/*
 * Fetches case and ident-method information from the server and reports each outcome to a
 * CaseInfoListener. Every request calls createPostidentService, runs on the IO scheduler, delivers
 * on the UI scheduler and is added to one shared CompositeSubscription that unsubscribe clears. A
 * case response goes through dispatchCaseResponse, which either hands it to the listener or, when
 * it offers a single known method, issues that method's request itself. Method responses are
 * checked for validity, stored on the App instance when valid and then passed to the typed
 * callback. A null result becomes a Throwable passed to onError.
 */
package de.belviria.ident.caseinfo;

import static de.belviria.ident.util.Preconditions.checkNotNull;

import de.belviria.ident.App;
import de.belviria.ident.basic.data.BasicIdentResponse;
import de.belviria.ident.logging.Logger;
import de.belviria.ident.network.client.ApiClientFactory;
import de.belviria.ident.scheduling.SchedulerProvider;
import de.belviria.ident.core.io.endpoint.cases.CasesResponse;
import de.belviria.ident.core.io.endpoint.cases.IdentResponse;
import de.belviria.ident.core.io.endpoint.modules.identmethodselection.IdentMethodInfo;
import de.belviria.ident.core.reporting.AnalyticsHelper;
import de.belviria.ident.core.reporting.EmmiReporter;
import de.belviria.ident.core.reporting.data.EmmiReport;
import de.belviria.ident.core.reporting.data.EventStatus;
import de.belviria.ident.core.reporting.data.LogEvent;
import de.belviria.ident.core.reporting.data.LogLevel;
import de.belviria.ident.foto.data.PhotoidentResponse;
import de.belviria.ident.npa.data.NpaIdentResponse;
import de.belviria.ident.video.data.VideoidentResponse;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * Singleton-client to access and select different modes of process resource.
 * The responses of the server are forwarded to a {@link CaseInfoListener}.
 *
 */
public class CaseInfoClient implements CaseInfoApi {
    /**
     * Holds every request subscription this client makes, including the user-start call, so
     * unsubscribe can cancel them all at once.
     */
    private final CompositeSubscription subscriptions;

    private final ApiClientFactory apiProvider;

    private final EmmiReporter reporter;

    private final SchedulerProvider schedulerProvider;

    public CaseInfoClient(final ApiClientFactory apiProvider,
            final SchedulerProvider schedulerProvider, final Logger logger,
            final EmmiReporter reporter) {
        this.apiProvider = checkNotNull(apiProvider);
        this.schedulerProvider = checkNotNull(schedulerProvider);
        checkNotNull(logger);
        this.reporter = checkNotNull(reporter);

        subscriptions = new CompositeSubscription();
    }

    public void requestCaseInformationByCaseId(final String caseId,
                                               final CaseInfoListener listener) {
        // Only this entry point sends EMMI events and the user-start call; the path-based case
        // request does neither.
        subscriptions.add(apiProvider.createPostidentService().getCaseInformationByCaseId(caseId)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(new Action1<CasesResponse>() {
                    @Override
                    public void call(final CasesResponse casesResponse) {
                        // A null result reaches the listener as a Throwable via reportError and is
                        // also reported as an ERROR event with no ident method.
                        if (casesResponse == null) {
                            reportError(listener,
                                    "videoidentResponse from server was null (requestCaseInformationByCaseId)");
                            reporter.send(new EmmiReport(
                                    LogEvent.MR_CASE_CHECK_RESULT, caseId,
                                    null, LogLevel.ERROR, null,
                                    EventStatus.ERROR,
                                    "videoidentResponse from server was null (requestCaseInformationByCaseId)"));
                            return;
                        }

                        // User start is sent for every non-null response, before
                        // dispatchCaseResponse checks validity.
                        sendUserStart(caseId);
                        // dispatchCaseResponse may start a follow-up request; the SUCCESS event
                        // below is sent right after that request starts, not after it completes.
                        dispatchCaseResponse(casesResponse, listener);
                        reporter.send(new EmmiReport(
                                LogEvent.MR_CASE_CHECK_RESULT,
                                caseId,
                                casesResponse
                                        .getCaseTypeIdentMethod(),
                                LogLevel.INFO, null,
                                EventStatus.SUCCESS, null));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(final Throwable throwable) {
                        // Network or parsing failures reach the listener unchanged, and the
                        // throwable's message becomes the event text.
                        listener.onError(throwable);

                        reporter.send(new EmmiReport(
                                LogEvent.MR_CASE_CHECK_RESULT, caseId, null,
                                LogLevel.ERROR, null, EventStatus.ERROR,
                                throwable.getMessage()));
                    }
                }));
    }

    public void requestCaseInformationByPath(final String url,
                                             final CaseInfoListener listener) {
        // Same flow as the case-id request, but without the user-start call and without EMMI
        // events.
        subscriptions.add(apiProvider.createPostidentService().getCaseInformationByPath(url)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(new Action1<CasesResponse>() {
                    @Override
                    public void call(final CasesResponse casesResponse) {
                        if (casesResponse == null) {
                            reportError(listener,
                                    "videoidentResponse from server was null (requestCaseInformationByPath)");
                            return;
                        }

                        dispatchCaseResponse(casesResponse, listener);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(final Throwable throwable) {
                        listener.onError(throwable);
                    }
                }));
    }

    public void requestNpaInformation(final String url,
                                      final CaseInfoListener listener) {
        subscriptions.add(apiProvider.createPostidentService().getNpaIdentInformation(url)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(new Action1<NpaIdentResponse>() {
                    @Override
                    public void call(final NpaIdentResponse npaIdentResponse) {
                        if (npaIdentResponse == null) {
                            reportError(listener,
                                    "npaIdentResponse from server was null (requestNpaInformation)");
                            return;
                        }

                        handleNpaIdentResponse(npaIdentResponse, listener);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(final Throwable throwable) {
                        listener.onError(throwable);
                    }
                }));
    }

    public void requestNpaInformationByCaseId(final String caseId,
                                              final CaseInfoListener listener) {
        // The delay holds the response for one second before it is delivered on the UI scheduler.
        subscriptions.add(apiProvider.createPostidentService().getNpaIdentInformationByCaseId(caseId)
                .delay(1L, TimeUnit.SECONDS)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(new Action1<NpaIdentResponse>() {
                    @Override
                    public void call(final NpaIdentResponse npaIdentResponse) {
                        if (npaIdentResponse == null) {
                            reportError(listener,
                                    "npaIdentResponse from server was null (requestNpaInformationByCaseId)");
                            return;
                        }

                        handleNpaIdentResponse(npaIdentResponse, listener);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(final Throwable throwable) {
                        listener.onError(throwable);
                    }
                }));
    }

    public void requestPhotoidentInformation(final String url,
                                             final CaseInfoListener listener) {
        // Also called by dispatchCaseResponse with the continue-button target when PHOTOIDENT is
        // the only method offered; the response goes through handlePhotoidentResponse.
        subscriptions.add(apiProvider.createPostidentService().getPhotoidentInformationByPath(url)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(new Action1<PhotoidentResponse>() {
                    @Override
                    public void call(final PhotoidentResponse photoidentResponse) {
                        if (photoidentResponse == null) {
                            reportError(listener,
                                    "photoidentResponse from server was null (requestPhotoidentInformation)");
                            return;
                        }

                        handlePhotoidentResponse(photoidentResponse, listener);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(final Throwable throwable) {
                        listener.onError(throwable);
                    }
                }));
    }

    public void requestVideoidentInformation(final String url,
                                             final CaseInfoListener listener) {
        // Also called by dispatchCaseResponse when VIDEOIDENT is the only method offered; the
        // response goes through handleVideoidentResponse.
        subscriptions.add(apiProvider.createPostidentService().getVideoidentInformationByPath(url)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(new Action1<VideoidentResponse>() {
                    @Override
                    public void call(final VideoidentResponse videoidentResponse) {
                        if (videoidentResponse == null) {
                            reportError(listener,
                                    "videoidentResponse from server was null (requestVideoidentInformation)");
                            return;
                        }

                        handleVideoidentResponse(videoidentResponse, listener);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(final Throwable throwable) {
                        listener.onError(throwable);
                    }
                }));
    }

    // Notifies the server that the user started the case; the result is ignored.
    private void sendUserStart(final String caseId) {
        // Added to subscriptions like the other requests, so unsubscribe also cancels a pending
        // user-start call.
        subscriptions.add(apiProvider.createPostidentService()
                .sendUserStart(caseId).subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(response -> {
                    // Do nothing.
                }, throwable -> {
                    // Do nothing.
                }));
    }

    public void requestBasicInformation(final String url,
                                        final CaseInfoListener listener) {
        // Also called by dispatchCaseResponse when BASIC is the only method offered; the response
        // goes through handleBasicIdentResponse.
        subscriptions.add(apiProvider.createPostidentService().getBasicIdentInformation(url)
       .subscribeOn(schedulerProvider.io())
       .observeOn(schedulerProvider.ui())
       .subscribe(new Action1<BasicIdentResponse>() {
           @Override
           public void call(final BasicIdentResponse basicIdentResponse) {
               if (basicIdentResponse == null) {
                   reportError(listener,
                               "basicIdentResponse from server was null (requestBasicInformation)");
                   return;
               }

               handleBasicIdentResponse(basicIdentResponse, listener);
           }
       }, new Action1<Throwable>() {
           @Override
           public void call(final Throwable throwable) {
               listener.onError(throwable);
           }
       }));
    }

    public void unsubscribe()
    {
        // Guarded by subscriptions.hasSubscriptions(), so a repeated call only acts while that check holds.
        if (subscriptions.hasSubscriptions()) {
            // clear() unsubscribes the held requests but leaves the composite open, so later
            // request calls still run; an unsubscribed composite would cancel anything added to it
            // afterwards.
            subscriptions.clear();
        }
    }

    private void dispatchCaseResponse(
            CasesResponse casesResponse,
            CaseInfoListener listener) {
        // Called for every non-null case response, before its validity is known.
        AnalyticsHelper.reportValidCaseId();

        // If case-info was not valid, then forward message to the Ident
        if (!casesResponse.isValid()) {
            listener.onIdentResponse(casesResponse);
            return;
        }

        List<IdentMethodInfo> identMethods =
                casesResponse.getModules().getIdentMethodSelection()
                        .getIdentMethodInfos();

        // If we have more than one ident-process to be selected, we must forward the process selection:
        if (identMethods.size() > 1) {
            // Example: a case offering photo and video ident (size 2) goes to onCaseResponse so
            // the user can choose; a case offering only VIDEOIDENT continues below to
            // requestVideoidentInformation.
            listener.onCaseResponse(casesResponse);
            return;
        }

        // Else, we get the unique element and forward the ident-module with that one:
        IdentMethodInfo identModuleModule = identMethods.get(0);
        // Each known method turns the continue button's formatted target into a second request;
        // its response later arrives through the matching handle method rather than here.
        switch (identModuleModule.getMethod()) {
            case PHOTOIDENT: {
                requestPhotoidentInformation(identModuleModule.getContinueButton()
                                .getFormattedTarget(),
                        listener);
                break;
            }
            case VIDEOIDENT: {
                requestVideoidentInformation(
                        identModuleModule.getContinueButton().getFormattedTarget(),
                        listener);
                break;
            }
            case BASIC:
                requestBasicInformation(identModuleModule.getContinueButton()
                                .getFormattedTarget(),
                        listener);
                break;
            case NPA:
                requestNpaInformation(identModuleModule.getContinueButton()
                                .getFormattedTarget(),
                        listener);
                break;
            default:
                // Any other method value forwards the case response itself through
                // onIdentResponse.
                listener.onIdentResponse(casesResponse);
                break;
        }
    }

    /**
     * The four handle methods share one shape: invalid responses go to onIdentResponse without
     * being stored, and valid ones are stored globally before the typed callback.
     */
    private void handleVideoidentResponse(VideoidentResponse response,
                                          CaseInfoListener listener) {
        if (!response.isValid()) {
            listener.onIdentResponse(response);
            return;
        }

        // Stored before the callback, so App already holds the response and its modules when the
        // listener runs.
        storeIdentResponse(response);
        listener.onVideoidentResponse(response);
    }

    private void handlePhotoidentResponse(PhotoidentResponse response,
                                          CaseInfoListener listener) {
        if (!response.isValid()) {
            listener.onIdentResponse(response);
            return;
        }

        storeIdentResponse(response);
        listener.onPhotoidentResponse(response);
    }

    private void handleBasicIdentResponse(BasicIdentResponse response,
                                          CaseInfoListener listener) {
        if (!response.isValid()) {
            listener.onIdentResponse(response);
            return;
        }

        storeIdentResponse(response);
        listener.onBasicIdentResponse(response);
    }

    private void handleNpaIdentResponse(NpaIdentResponse response,
                                        CaseInfoListener listener) {
        if (!response.isValid()) {
            listener.onIdentResponse(response);
            return;
        }

        storeIdentResponse(response);
        listener.onNpaIdentResponse(response);
    }

    private void storeIdentResponse(IdentResponse response) {
        // Both values on the App instance are replaced, so a later valid response of any method
        // overwrites the earlier one.
        App.getInstance().setIdentResponse(response);
        App.getInstance().setIdentModules(response.getModules());
    }

    private void reportError(CaseInfoListener listener,
                             String message) {
        // The Throwable carries only the message; it is logged to analytics and then passed to
        // onError, the same callback that network failures use.
        Throwable throwable= new Throwable(message);
        AnalyticsHelper.logException(throwable);
        listener.onError(throwable);
    }
}
