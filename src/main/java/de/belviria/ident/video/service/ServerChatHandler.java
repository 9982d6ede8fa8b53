/*
 * Receives the chat transports' callbacks and replays each on one worker of the UI scheduler,
 * which runs them one after another in arrival order. Each action updates the shared
 * VideoChatSession, broadcasts a local intent for the screens, stores agent text in the TaskStack,
 * or hands ID card data to the ServerStateDispatcher. A RuntimeException from one action is logged
 * and does not stop later ones.
 */
package de.belviria.ident.video.service;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import de.belviria.ident.App;
import de.belviria.ident.core.reporting.AnalyticsHelper;
import de.belviria.ident.core.reporting.EmmiReporter;
import de.belviria.ident.injection.queue.StackEntry;
import de.belviria.ident.injection.queue.TaskStack;
import de.belviria.ident.scheduling.SchedulerProvider;
import de.belviria.ident.video.VideoChatSession;
import de.belviria.ident.video.capture.VideoSession;
import de.belviria.ident.video.service.broadcast.BroadcastIntents;
import de.belviria.ident.video.service.models.response.IDCard;
import de.belviria.ident.video.service.models.response.SigningRedirectToken;
import de.belviria.ident.video.service.server.ChatCallback;
import de.belviria.ident.video.service.server.ResponseParser;
import de.belviria.ident.video.service.server.WorkflowState;
import de.belviria.ident.video.state.ServerStateDispatcher;

import javax.inject.Inject;

import org.json.JSONException;

import rx.Scheduler;

/**
 * Turns what the chat server sends into the call's state: the session's workflow state, local
 * broadcasts for the screens, the text chat's messages, the ID card data for the agent's steps and
 * the offer for the media layer. The transports call in on their own threads; everything is
 * handed on on the main thread, in the order it came.
 */
public class ServerChatHandler implements ChatCallback {

    @Inject
    protected ServerStateDispatcher videoState;
    @Inject
    protected LocalBroadcastManager broadcaster;
    @Inject
    protected TaskStack chatSender;
    @Inject
    protected SchedulerProvider schedulers;
    @Inject
    protected EmmiReporter reporter;

    private final ResponseParser parser = new ResponseParser();
    private final Scheduler.Worker mainThread;

    /**
     * Injection has to come first: schedulers is null until the component fills it, and the worker
     * is built from it.
     */
    public ServerChatHandler() {
        App.getInstance().getComponent().inject(this);
        mainThread = schedulers.ui().createWorker();
    }

    private void onMain(Runnable action) {
        // The catch keeps a parser error inside one action from escaping the worker; checked
        // exceptions cannot reach it because Runnable.run declares none.
        mainThread.schedule(() -> {
            try {
                action.run();
            } catch (RuntimeException e) {
                AnalyticsHelper.logException(e);
            }
        });
    }

    private void broadcast(Intent intent) {
        broadcaster.sendBroadcast(intent);
    }

    @Override
    public void onChatIdReceived(Integer chatId) {
        onMain(() -> VideoChatSession.getInstance().setRetryCount(chatId));
    }

    @Override
    public void onChatTokenReceived(String token) {
        // the transports keep the token; nothing on the app's side needs it
    }

    @Override
    public void onWebRtcOffer(String configuration, int chatId) {
        onMain(() -> {
            VideoSession stream = VideoChatSession.getInstance().getStreamController();
            // If no media session exists yet, the offer is dropped, not queued.
            if (stream != null) {
                stream.onRemoteConfiguration(configuration, chatId);
            }
        });
    }

    @Override
    public void onMessageReceived(String message) {
        onMain(() -> {
            VideoSession stream = VideoChatSession.getInstance().getStreamController();
            if (stream != null) {
                // A malformed signaling message is logged and skipped, and the call goes on.
                try {
                    stream.onSignalingMessage(message);
                } catch (JSONException e) {
                    AnalyticsHelper.logException(e);
                }
            }
        });
    }

    @Override
    public void onWaitingLine(int time) {
        onMain(() -> {
            // Stored on the service as well as broadcast; on the receiving side,
            // getWaitingLineInfo falls back to -1 when the extra is missing.
            VideochatService.setQueuePosition(time);
            broadcast(BroadcastIntents.createWaitingLineInfo(time));
        });
    }

    @Override
    public void onScreenshotRequest(boolean simHappen) {
        onMain(() -> {
            // the chat screen closes so that the user faces the camera again
            broadcast(BroadcastIntents.createTakeScreenshot());
            // The take-screenshot broadcast goes out before the pause, which carries whether the
            // screenshot is simulated.
            broadcast(BroadcastIntents.createStreamPause(simHappen));
        });
    }

    @Override
    public void onChatAborted() {
        onMain(() -> {
            // The state is set before the broadcast, so a receiver that reads the session sees
            // CANCELED_VERIFY_PROCESS.
            VideoChatSession.getInstance().setState(WorkflowState.CANCELED_VERIFY_PROCESS);
            broadcast(BroadcastIntents.createCallAborted());
        });
    }

    @Override
    public void onConnectionLost() {
        // A lost connection takes the same path as an abort sent by the server.
        onChatAborted();
    }

    @Override
    public void onActiveState(String metaInfo) {
        onMain(() -> {
            final WorkflowState state;
            try {
                state = ResponseParser.parseWorkflowState(metaInfo);
            } catch (Exception e) {
                // Meta information that cannot be parsed is reported and otherwise ignored: the
                // session state stays and nothing is broadcast.
                AnalyticsHelper.reportUnknownMetaInformation(metaInfo);
                return;
            }
            VideoChatSession.getInstance().setState(state);
            // An agent's hang-up ends the call, a cancelation or backend error aborts it, and any
            // other state goes out as a progress update carrying that state.
            if (state == WorkflowState.CALL_ENDED_BY_AGENT) {
                broadcast(BroadcastIntents.createCallEnded());
            } else if (state == WorkflowState.CANCELED_VERIFY_PROCESS || state == WorkflowState.BACKEND_ERROR) {
                broadcast(BroadcastIntents.createCallAborted());
            } else {
                broadcast(BroadcastIntents.createProgressUpdate(state));
            }
        });
    }

    @Override
    public void onChatstepMessage(String message) {
        onMain(() -> {
            // Only the store holds the text; the broadcast carries none, so receivers have to read
            // it from the TaskStack.
            chatSender.push(new StackEntry(StackEntry.Kind.AGENT, message));
            broadcast(BroadcastIntents.createAgentMessage());
        });
    }

    @Override
    public void onAgentName(String metaInfo) {
        onMain(() -> broadcast(BroadcastIntents.createAgentName(
                parser.parseAgentData(metaInfo).getWorkflowUpdateAgentName())));
    }

    @Override
    public void onUserData(String metaInfo) {
        onMain(() -> {
            // The same card is dispatched under three states, and the dispatcher keeps the last
            // message per state, so a step screen that registers later still receives it.
            IDCard card = parser.parseIdCard(metaInfo);
            // the number, the whole data and the TAN channel are shown by three steps' screens
            videoState.dispatch(WorkflowState.GRAB_IDCARD_NUMBER, card);
            videoState.dispatch(WorkflowState.FILL_IDCARD_DATA, card);
            videoState.dispatch(WorkflowState.SEND_TAN, card);
        });
    }

    @Override
    public void onDocumentExtracted(boolean b) {
        // The flag is inverted: an extracted document (true) sends hidden=false, so the info
        // shows, while false hides it.
        onMain(() -> broadcast(BroadcastIntents.createInfoVisibility(!b)));
    }

    @Override
    public void onTanResult(boolean b) {
        onMain(() -> {
            // The boolean is wrapped into JSON text, for example {"isValid":true}, so that
            // parseTanCheckResponse can build the TanCheckResponse the broadcast carries.
            broadcast(BroadcastIntents.createTanStatus(parser.parseTanCheckResponse("{\"isValid\":" + b + "}")));
        });
    }

    @Override
    public void onStepFailed() {
        // the agent repeats the step; the screens stay as they are
    }

    @Override
    public void onSigningRedirect(String metaInfo) {
        onMain(() -> {
            SigningRedirectToken token = parser.parseSigningRedirectToken(metaInfo);
            // The token string replaces the session's server URL, and nothing is broadcast.
            VideoChatSession.getInstance().setServerUrl(token.getTokenString());
        });
    }

    @Override
    public void onChatStopped() {
        // Unlike an abort, this leaves the session state unchanged and only broadcasts the end of
        // the call.
        onMain(() -> broadcast(BroadcastIntents.createCallEnded()));
    }
}
