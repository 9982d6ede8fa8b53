/*
 * Connects the video-ident client to the chat server over REST plus a live chat connection, which
 * is WebSocket or polling depending on a preference. startCommunication asks the server for a chat
 * id and token and hands them to the connection, and later REST calls reuse the stored chatId and
 * chatToken. Incoming changes reach the listener installed by registerListeners and become
 * ChatCallback events, with meta information routed by substring. All REST calls share one
 * CompositeSubscription that stop() tears down. Failures go through checkError, which reports them
 * and aborts the chat.
 */
package de.belviria.ident.video.service.server;

import android.content.Context;
import android.content.Intent;

import com.google.gson.GsonBuilder;

import de.belviria.ident.App;
import de.belviria.ident.network.client.ApiClientFactory;
import de.belviria.ident.scheduling.SchedulerProvider;
import de.belviria.ident.util.Preconditions;
import de.belviria.ident.util.PreferenceStore;
import de.belviria.ident.core.reporting.AnalyticsHelper;
import de.belviria.ident.core.reporting.EmmiReporter;
import de.belviria.ident.core.reporting.data.EmmiReport;
import de.belviria.ident.core.reporting.data.EventStatus;
import de.belviria.ident.core.reporting.data.IdentMethod;
import de.belviria.ident.core.reporting.data.LogEvent;
import de.belviria.ident.core.reporting.data.LogLevel;
import de.belviria.ident.video.service.VideochatService;
import de.belviria.ident.video.service.ChatConnection;
import de.belviria.ident.video.service.PollingChatConnection;
import de.belviria.ident.video.service.WebSocketChatConnection;
import de.belviria.ident.video.service.models.request.ChatRequestData;
import de.belviria.ident.video.service.models.request.ChatRequestInfo;
import de.belviria.ident.video.service.models.request.ConnectData;
import de.belviria.ident.video.service.models.request.MessageData;
import de.belviria.ident.video.service.models.response.ChatChangeType;
import de.belviria.ident.video.service.models.response.ChatResponse;
import de.belviria.ident.video.service.models.response.WaitingLineMetaInformation;
import de.belviria.ident.video.service.ServerChatHandler;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.ResponseBody;

import retrofit2.HttpException;
import retrofit2.Response;
import rx.subscriptions.CompositeSubscription;

/**
 * Implementiert die Verbindung zum Novomind REST Server
 * <p/>
 */
public class NovomindRestImpl implements VideoChatServer {

    private static final String TAG = NovomindRestImpl.class.getCanonicalName();
    private static final String NOVOMIND_TAG = "Novomind";

    @Inject
    protected ApiClientFactory restApi;
    @Inject
    protected SchedulerProvider schedulerProvider;
    @Inject
    protected EmmiReporter emmiReporter;

    /**
     * The live chat channel. notifyConnectionClosed replaces it with a polling connection on an
     * unhandled close code, so always read it from this field.
     */
    private ChatConnection manager;
    /**
     * Collects every REST call so stop() can cancel them together. After unsubscribe, each newly
     * added subscription is cancelled at once.
     */
    private CompositeSubscription compositeSubscription = new CompositeSubscription();

    /**
     * Stays 0 until a chat id is assigned. REST calls made before that send 0 and a null token.
     */
    private int chatId;
    private String chatToken;

    /**
     * Set to a new ServerChatHandler in the constructor and receives every chat event raised here.
     */
    protected ChatCallback callback;

    /**
     * Erzeuge REST-Schnittstelle
     *
     * @param context Kontext
     */
    public NovomindRestImpl(Context context) {
        Preconditions.checkNotNull(context);
        // Injection must come first, because restApi and schedulerProvider are used right below.
        App.getInstance().getComponent().inject(this);
        callback = new ServerChatHandler();

        // WebSocket is used when the preference has never been set.
        if (PreferenceStore.getBoolean("PREF_USE_WEBSOCKETS", true)) {
            manager = WebSocketChatConnection.getInstance(restApi.createHttpClient());
        } else {
            manager = PollingChatConnection.getInstance(restApi, schedulerProvider);
        }
        // Must run after manager is chosen, since the listeners attach to that instance.
        registerListeners();
    }

    @Override
    public void appPause() {
        sendLifecycleEvent(true);
    }

    @Override
    public void appResume() {
        sendLifecycleEvent(false);
    }

    @Override
    public void closeChat(Runnable onEnded) {
        // Because of doAfterTerminate, onEnded runs after the stop request completes or fails, but
        // not if stop() unsubscribes first.
        compositeSubscription.add(restApi.
                        createVideoIdentService(chatToken).
                        stop(chatId).
                        subscribeOn(schedulerProvider.io()).
                        observeOn(schedulerProvider.ui()).
                        doAfterTerminate(onEnded::run).
                        subscribe(chatCloseResponse -> emmiReporter.send(new EmmiReport(LogEvent.VC_WEBRTC_DISCONNECT)),
                                this::checkError)
        );
    }

    @Override
    public void sendTan(String tan) {
        // The TAN travels as meta information in the second MessageData slot. Success is ignored,
        // and a failure aborts the chat via checkError.
        compositeSubscription.add(restApi.
                createVideoIdentService(chatToken).
                sendMetaInformation(chatId, new MessageData(null, tan, null)).
                subscribeOn(schedulerProvider.io()).
                observeOn(schedulerProvider.ui()).
                subscribe(aVoid -> {
                }, this::checkError)
        );
    }

    @Override
    public void sendZipMessage(String zipData) {
        // Sent as a normal chat message rather than meta information; success is logged as a user
        // message.
        compositeSubscription.add(restApi.
                createVideoIdentService(chatToken).
                sendChatMessage(chatId, new MessageData(zipData)).
                subscribeOn(schedulerProvider.io()).
                observeOn(schedulerProvider.ui()).
                subscribe(chatMessageResponse -> emmiReporter.send(new EmmiReport(LogEvent.VC_USER_MESSAGE)),
                        this::checkError)
        );

    }

    @Override
    public void startCommunication(Intent intent) {
        // Without an ident response no request can be built. The NullPointerException then takes
        // checkError's last branch, reporting "UnknownError: null" and aborting.
        if (App.getInstance().getIdentResponse() != null) {
            final ChatRequestData request = new ChatRequestData(
                    "Android-App",
                    VideochatService.IntentExtras.getCallcenterCategory(intent),
                    VideochatService.IntentExtras.getCountryIso(intent),
                    "VIDEO",
                    new ChatRequestInfo(App.getInstance().getIdentResponse().getBcId(),
                            App.getInstance().getIdentResponse().getBcName(),
                            App.getInstance().getUserAgent(),
                            VideochatService.IntentExtras.getChatLaunchId(intent))
            );

            // No token exists yet, so the service is created with null.
            compositeSubscription.add(restApi.
                            createVideoIdentService(null).
                            requestChatId(request).
                            subscribeOn(schedulerProvider.io()).
                            observeOn(schedulerProvider.ui()).
                            subscribe((ChatResponse chatResponse) -> {
                                        // speichere Chat ID
                                        if (chatResponse.getChatId() > 0) {
                                            // Reached only for a positive id. Zero or a negative
                                            // id leaves the state as it was and fires no callback.
                                            chatId = chatResponse.getChatId();
                                            chatToken = chatResponse.getToken();
                                            // Starts the live channel; chat events then arrive
                                            // through the change listener.
                                            manager.connect(chatId, chatToken);

                                            // Only WebSocket connects are logged here.
                                            if (manager instanceof WebSocketChatConnection) {
                                                emmiReporter.send(new EmmiReport(LogEvent.VC_WEBSOCKET_CONNECT));
                                            }
                                        }
                                    },
                                    this::checkError)
            );
        } else {
            checkError(new NullPointerException());
        }
    }

    @Override
    public void stop() {
        if (!compositeSubscription.isUnsubscribed()) {
            // After this, any further REST call here is cancelled as soon as it is added.
            compositeSubscription.unsubscribe();
        }

        // Clearing the listeners first means events the connection emits while stopping are no
        // longer handled by this instance.
        unregisterListeners();
        manager.stop();
    }

    /**
     * Every branch reports the error and then calls onChatAborted; only the report text differs.
     * For an HTTP 404 the text is "URL: <url>. Code: 404. Message: <body>", and the body is closed
     * after it is read.
     */
    private void checkError(Throwable throwable) {
        if (throwable instanceof HttpException) {
            Response<?> errorResponse = ((HttpException) throwable).response();
            String errorText;
            try (ResponseBody errorBody = errorResponse.errorBody()) {
                errorText = errorBody.string();
            } catch (IOException e) {
                // A failed body read leaves the message as "Message: null".
                errorText = null;
            }

            String errorMessage = "URL: " + errorResponse.raw().request().url() + ". "
                    + "Code: " + errorResponse.code() + ". "
                    + "Message: " + errorText;

            sendNovomindErrorReport(errorMessage);
            callback.onChatAborted();
        } else if (throwable instanceof SocketTimeoutException) {
            // SocketTimeoutException is a subclass of IOException, so this check must stay before
            // the IOException branch to keep its own label.
            sendNovomindErrorReport("SocketTimeout");
            callback.onChatAborted();
        } else if (throwable instanceof IOException) {
            sendNovomindErrorReport("IOException");
            callback.onChatAborted();
        } else if (throwable instanceof JSONException) {
            sendNovomindErrorReport("JSONException: " + throwable.getMessage());
            callback.onChatAborted();
        } else {
            sendNovomindErrorReport("UnknownError: " + throwable.getMessage());
            callback.onChatAborted();
        }
    }

    /**
     * Informiere den Server ueber den Lebenszyklus der App
     *
     * @param isPaused true, wenn die App pausiert wird
     */
    private void sendLifecycleEvent(boolean isPaused) {
        // The pause flag goes in the first MessageData slot. On success it is logged as local
        // stream muting with appPause set to true or false.
        compositeSubscription.add(restApi.createVideoIdentService(chatToken).
                sendMetaInformation(chatId, new MessageData(isPaused, null, null)).
                subscribeOn(schedulerProvider.io()).
                observeOn(schedulerProvider.ui()).
                subscribe(aVoid -> {
                            Map<String, String> params = new HashMap<>();
                            params.put("appPause", String.valueOf(isPaused));
                            emmiReporter.send(new EmmiReport(LogEvent.VC_LOCAL_STREAM_MUTING, params));
                        },
                        this::checkError)
        );
    }


    /**
     * The event type follows the connection kind, and any other ChatConnection type sends no
     * report. The case id is read from preferences on each call.
     */
    private void sendNovomindErrorReport(String errorMessage) {
        if (manager instanceof PollingChatConnection) {
            emmiReporter.send(new EmmiReport(LogEvent.VC_POLL_ERROR,
                    PreferenceStore.getString("PREF_CASE_ID"),
                    IdentMethod.VIDEO,
                    LogLevel.ERROR,
                    null,
                    EventStatus.ERROR,
                    errorMessage));

        } else if (manager instanceof WebSocketChatConnection) {
            emmiReporter.send(new EmmiReport(LogEvent.VC_WEBSOCKET_ERROR,
                    PreferenceStore.getString("PREF_CASE_ID"),
                    IdentMethod.VIDEO,
                    LogLevel.ERROR,
                    null,
                    EventStatus.ERROR,
                    errorMessage));
        }
    }

    private void sendStartToNovomind(final Integer chatId, final String token) {
        // Runs when the workflow reaches INCOMING_CALL and adopts the connection's own id and
        // token, overwriting the stored values, before telling the callback and sending the WebRTC
        // connect request with ConnectData("low").
        this.chatId = chatId;
        this.chatToken = token;

        callback.onChatIdReceived(chatId);
        callback.onChatTokenReceived(token);

        emmiReporter.send(new EmmiReport(LogEvent.VC_WEBRTC_CONNECT));
        compositeSubscription.add(restApi.
                        createVideoIdentService(token).
                        webRtcSendConnect(chatId.intValue(), new ConnectData("low")).
                        subscribeOn(schedulerProvider.io()).
                        observeOn(schedulerProvider.ui()).
                        subscribe(aVoid -> {
                        }, this::checkError)
        );
    }

    /**
     * Returns the waiting time as an int: the JSON time truncated by intValue, or 0 when it parses
     * but lacks the field. If Gson throws, the regex fallback keeps the last "time=" match and
     * floors it. For example, "time=12.7 time=30.4" gives 30, and no match gives 0.
     */
    private int parseWaitingLineInformation(String msg) {
        double waitingTime = 0;
        try {
            WaitingLineMetaInformation json = new GsonBuilder().create().fromJson(msg, WaitingLineMetaInformation.class);
            if (json != null && json.getWaitingLine() != null && json.getWaitingLine().getTime() != null) {
                return json.getWaitingLine().getTime().intValue();
            } else {
                return 0;
            }
        } catch (Exception e) {
            // Fallback: Wartezeit aus "time=<Zahl>" lesen, der letzte Treffer gilt
            final Matcher matcher = Pattern.compile("time=([0-9]+\\.?[0-9]*)").matcher(msg);
            while (matcher.find()) {
                waitingTime = Double.parseDouble(matcher.toMatchResult().group(1));
            }

            // Flooring then converting drops the fraction, so 30.9 becomes 30.
            return ((Double) Math.floor(waitingTime)).intValue();
        }
    }

    /**
     * Keywords are tested in this fixed order and the first match wins. A message with both
     * waitingLine and workflowActiveStateNumber is handled only as a waiting-line update.
     */
    private void receivedMetaInformation(String data) {
        if (data == null) {
            return;
        }

        if (data.contains("waitingLine")) {
            callback.onWaitingLine(parseWaitingLineInformation(data));
        } else if (data.contains("workflowUpdateAgentName")) {
            callback.onAgentName(data);
        } else if (data.contains("workflowActiveStateNumber")) {

            callback.onActiveState(data);
            // The state name is searched as raw text, so INCOMING_CALL anywhere in the message
            // starts WebRTC and announces screenshot support.
            if (data.contains(WorkflowState.INCOMING_CALL.name())) {
                sendStartToNovomind(manager.getChatId(), manager.getToken());
                sendCanTakeScreenshots();
            }
        } else if (data.contains("documentExtracted")) {
            callback.onDocumentExtracted(true);
        } else if (data.contains("pi_takeScreenshot")) {
            callback.onScreenshotRequest(false);
        } else if (data.contains("pi_simulateScreenshot")) {
            callback.onScreenshotRequest(true);
        } else if (data.contains("workflowUpdateUserData")) {
            callback.onUserData(data);
        } else if (data.contains("workflowCancelledProcess")) {
            callback.onChatAborted();
        } else if (data.contains("tanTransmitted")) {
            emmiReporter.send(new EmmiReport(LogEvent.VC_TAN_TRANSMITTED));
        } else if (data.contains("workflowGotWrongTAN")) {
            callback.onTanResult(false);
        } else if (data.contains("workflowGotCorrectTAN")) {
            callback.onTanResult(true);
        } else if (data.contains("pi_signingRedirectToken")) {
            callback.onSigningRedirect(data);
        } else if (data.contains("pi_screenshot_thumbnail")
                || data.contains("pi_uicAttemptId")
                || data.contains("workflowUseReturnAddress")
                || data.contains("workflowUpdateReturnAddress")
                || data.contains("typing")) {
            // Kenntnis von diesen Messages
        } else {
            // Anything matching no known keyword is reported to analytics and otherwise dropped.
            AnalyticsHelper.reportUnknownMetaInformation(data);
        }
    }

    /**
     * Attaches this instance's handlers to the current manager. It is called again after a
     * fallback replaces manager.
     */
    private void registerListeners() {
        manager.setErrorListener(this::checkError);
        manager.setCloseListener(this::notifyConnectionClosed);

        manager.setChangeListener((change, isWebsocket) -> {

            // The close code is fixed by transport: 3999 for WebSocket and 4001 for polling.
            // notifyConnectionClosed uses it to choose the reaction.
            int closeCode = isWebsocket
                    ? 3999
                    : 4001;

            switch (change.getType()) {
                case ChatChangeInitChatId:
                    // The server hands out a new id and token, so the running session is stopped
                    // and the connection reopened with them.
                    chatId = change.getChatId();
                    chatToken = change.getToken();
                    manager.stop();
                    manager.connect(chatId, chatToken);
                    break;

                case ChatChangeInitNack:
                    // The message must be a number. It becomes the Novomind error code, so "11"
                    // leads to onConnectionLost.
                    int errorCode = Integer.parseInt(change.getMessage());
                    notifyConnectionClosed(closeCode, ChatChangeType.ChatChangeInitNack.name(), errorCode);
                    break;

                case ChatChangeChatstep:
                    // Chatstep types 12, 13 and 15 are passed on as error codes: 13 gives
                    // onStepFailed, and 12 and 15 give onChatAborted. Type 1 carries a text
                    // message, and other types are ignored.
                    if (13 == change.getChatstepType() || 12 == change.getChatstepType() || 15 == change.getChatstepType()) {
                        notifyConnectionClosed(closeCode, ChatChangeType.ChatChangeChatstep.name(), change.getChatstepType());
                    } else if (1 == change.getChatstepType()) {
                        callback.onChatstepMessage(change.getMessage());
                    }
                    break;

                case ChatChangeMetainformation:
                    receivedMetaInformation(change.getMessage());
                    break;

                case WebRtcChange:
                    // Only an offer forwards its config, and a missing config aborts via
                    // checkError. Every WebRTC change, offer or not, is also passed on raw.
                    if ("offer".equals(change.getDataJson().optString("type"))) {
                        try {
                            JSONObject configuration = change.getDataJson().getJSONObject("config");
                            callback.onWebRtcOffer(configuration.toString(), chatId);
                        } catch (JSONException e) {
                            checkError(e);
                        }
                    }
                    callback.onMessageReceived(change.getData());
                    break;
                case ChatChangeStopPolling:
                    // Error code 0 skips the code switch, so the close code and reason decide.
                    notifyConnectionClosed(closeCode, ChatChangeType.ChatChangeStopPolling.name(), 0);
                    break;

                case ChatChangeStop:
                    notifyConnectionClosed(closeCode, ChatChangeType.ChatChangeStop.name(), 0);
                    break;
            }
        });
    }

    private void logFallbackToPolling() {
        emmiReporter.send(new EmmiReport(LogEvent.VC_WEBSOCKET_FALLBACK,
                PreferenceStore.getString("PREF_CASE_ID"),
                IdentMethod.VIDEO,
                LogLevel.WARN,
                null,
                EventStatus.ERROR,
                null));
    }

    /**
     * Error codes take priority: 11 and 18 mean connection lost, 12, 14, 15 and 17 abort, and 13
     * is a failed step. Any other code, including 0, falls through to the close-code handling
     * below.
     */
    private void notifyConnectionClosed(int code, String reason, int novomindErrorCode) {
        // Novomind-Fehlercodes werden vor dem Close-Code ausgewertet
        switch (novomindErrorCode) {
            case 11:
            case 18:
                callback.onConnectionLost();
                return;
            case 12:
            case 14:
            case 15:
            case 17:
                callback.onChatAborted();
                return;
            case 13:
                callback.onStepFailed();
                return;
            default:
                break;
        }

        // With 3999 only the two stop reasons react: StopPolling aborts and Stop ends normally.
        // For example, InitNack with code 20 over WebSocket does nothing.
        if (code == 3999) {
            if (ChatChangeType.ChatChangeStopPolling.name().equals(reason)) {
                callback.onChatAborted();
            } else if (ChatChangeType.ChatChangeStop.name().equals(reason)) {
                callback.onChatStopped();
            }
        } else if (code == 4001 || code == 1003) {
            // Changes reported with isWebsocket false carry 4001 and end here, as does code 1003.
            callback.onChatAborted();
        } else {
            // Any other close code switches transport: the old connection is stopped and the
            // fallback logged before polling takes over.
            manager.stop();
            logFallbackToPolling();

            // Reconnect
            Integer chatId = manager.getChatId();
            String chatToken = manager.getToken();
            manager = PollingChatConnection.getInstance(restApi, schedulerProvider);
            // The new connection gets the same handlers as the old one.
            registerListeners();

            manager.connect(chatId, chatToken);
        }

    }

    private void sendCanTakeScreenshots() {
        // The third MessageData slot set to true tells the server that screenshots can be taken.
        // It is sent right after the WebRTC connect request.
        compositeSubscription.add(restApi.
                        createVideoIdentService(chatToken).
                        sendMetaInformation(chatId, new MessageData(null, null, Boolean.TRUE)).
                        subscribeOn(schedulerProvider.io()).
                        observeOn(schedulerProvider.ui()).
                        subscribe(aVoid -> {
                        }, this::checkError)
        );
    }

    private void unregisterListeners() {
        // Removes the three listeners set by registerListeners.
        manager.clearErrorListener();
        manager.clearCloseListener();
        manager.clearChangeListener();
    }
}
