/*
 * Turns chat callbacks into started-service intents for VideochatService and sends WebRTC
 * signalling over REST. Most callbacks first call shouldSkipServiceCall, so nothing is forwarded
 * while offline, before VideoChatSession holds a stream controller, or outside a call. Each
 * forwarded event becomes an intent built by a VideochatService factory and passed to
 * startService. Starting a call is the one forwarding path without that check, because handling
 * that intent is what sets the service's in-call flag. The answer and candidate callbacks skip the
 * service and call the REST client directly.
 */
package de.belviria.ident.video.service;

import android.content.Context;
import android.content.Intent;

import de.belviria.ident.network.connectivity.NetworkMonitor;
import de.belviria.ident.chat.ChatCallbacks;
import de.belviria.ident.chat.ChatException;
import de.belviria.ident.chat.ChatInitException;
import de.belviria.ident.network.client.ApiClientFactory;
import de.belviria.ident.scheduling.SchedulerProvider;
import de.belviria.ident.video.VideoChatSession;
import de.belviria.ident.video.service.models.request.AnswerData;
import de.belviria.ident.video.service.models.request.CandidateData;

import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

import static de.belviria.ident.util.Preconditions.checkNotNull;

public class ChatServiceGateway implements ChatCallbacks {

    private final Context context;
    private final NetworkMonitor networkMonitor;
    private final ApiClientFactory restFactory;
    private final SchedulerProvider schedulers;

    /**
     * All four collaborators are checked up front, so a missing dependency fails at construction
     * rather than at the first callback.
     */
    public ChatServiceGateway(Context context,
                              NetworkMonitor networkMonitor,
                              ApiClientFactory restFactory,
                              SchedulerProvider schedulers) {
        checkNotNull(context);
        checkNotNull(networkMonitor);
        checkNotNull(restFactory);
        checkNotNull(schedulers);

        this.context = context;
        this.networkMonitor = networkMonitor;
        this.restFactory = restFactory;
        this.schedulers = schedulers;
    }

    private boolean isOffline() {
        return this.networkMonitor.isOffline();
    }

    private boolean shouldSkipServiceCall() {
        // A call is skipped when isOffline() is true, when no stream controller exists, or
        // when the service is not in a call.
        return isOffline() || !isVideoChatActive() || !VideochatService.isInCall();
    }

    private boolean isVideoChatActive() {
        return VideoChatSession.getInstance().hasStreamController();
    }

    /**
     * The tan is passed on as given; createTanIntent throws on a null or empty tan, so such a
     * value fails here instead of reaching the service.
     */
    @Override
    public void onMessage(String tan) {

        if (shouldSkipServiceCall()) {
            return;
        }

        Intent tanIntent = VideochatService.createTanIntent(context, tan);
        context.startService(tanIntent);
    }

    @Override
    public void appPause() {
        if (shouldSkipServiceCall()) {
            return;
        }

        Intent tanIntent = VideochatService.createPauseAppIntent(context);
        context.startService(tanIntent);
    }

    @Override
    public void appResume() {
        if (shouldSkipServiceCall()) {
            return;
        }

        Intent tanIntent = VideochatService.createResumeAppIntent(context);
        context.startService(tanIntent);
    }

    @Override
    public void closeChat() {
        if (shouldSkipServiceCall()) {
            return;
        }

        Intent tanIntent = VideochatService.createCloseChatIntent(context);
        context.startService(tanIntent);
    }

    @Override
    public void sendZipMessage(String zip) {

        if (shouldSkipServiceCall()) {
            return;
        }

        Intent tanIntent = VideochatService.createZipMessageIntent(context, zip);
        context.startService(tanIntent);
    }

    /**
     * No skip check here, since the in-call flag is only set once the service handles this intent
     * and checking it would block every start. A SecurityException from startService is rethrown
     * as ChatInitException, which goes out through the declared ChatException.
     */
    @Override
    public void sendChatMessage(String caseid, String countryIso, String callcenterCategory, String chatLaunchId) throws ChatException {
        checkNotNull(caseid, "caseId must not be null");
        try {
            Intent callControlIntent = VideochatService.createStartCallIntent(context, caseid, countryIso, callcenterCategory, chatLaunchId);
            context.startService(callControlIntent);
        } catch (SecurityException e) {
            throw new ChatInitException(e);
        }
    }

    /**
     * The seconds value is forwarded unchanged; the service multiplies it by 1000 before comparing
     * it with its idle timeout.
     */
    @Override
    public void onWaitingTimeUpdate(long waitingTimeSeconds) {

        if (shouldSkipServiceCall()) {
            return;
        }

        Intent intent = VideochatService.createTimeoutIntent(context, waitingTimeSeconds);
        context.startService(intent);
    }

    /**
     * Once connected, the service moves the idle watcher's deadline back to the configured
     * background timeout.
     */
    @Override
    public void onConnected() {

        if (shouldSkipServiceCall()) {
            return;
        }

        Intent intent = VideochatService.createResetTimeoutIntent(context);
        context.startService(intent);
    }

    /**
     * Posts the SDP answer for the given sdpMid on the io scheduler and observes on the ui
     * scheduler; the result and any error are both discarded, so a failed send reaches no
     * listener. The REST client is created with a null argument here, where the polling connection
     * passes its token.
     */
    @Override
    public void onAnswerSent(AnswerData answer, int sdpMid) {
        final CompositeSubscription disposable = new CompositeSubscription();
        disposable.add(restFactory.createVideoIdentService(null)
                .webRtcSendAnswer(sdpMid, answer)
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                }));
    }

    /**
     * Same flow as onAnswerSent for one ICE candidate: sent on io, observed on ui, success and
     * failure both ignored.
     */
    @Override
    public void onCandidateSent(CandidateData candidate, int sdpMid) {
        final CompositeSubscription disposable = new CompositeSubscription();
        disposable.add(restFactory.createVideoIdentService(null)
                .webRtcSendCandidate(sdpMid, candidate)
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                }));
    }
}
