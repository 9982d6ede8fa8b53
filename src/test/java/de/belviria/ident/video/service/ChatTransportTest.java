/*
 * Tests how the chat service gateway carries the call's chat against a chat server rule built on
 * the backend rule. Before each test, one receiver records the local broadcasts for progress,
 * waiting line, call end, call abort and agent messages. The app is given a response for the case
 * and the chat is requested, and setup returns once waiting-line info arrives. Waiting goes
 * through StartedServices, so work that the gateway starts in services runs while the test waits.
 * The tests drive the agent side of the server, then check the broadcasts, what the agent received
 * and the shared VideoChatSession.
 */
package de.belviria.ident.video.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import chat.ChatServer;

import de.belviria.ident.App;
import de.belviria.ident.network.connectivity.NetworkMonitor;
import de.belviria.ident.network.client.ApiClientFactory;
import de.belviria.ident.scheduling.SchedulerProvider;
import de.belviria.ident.testing.BackendRule;
import de.belviria.ident.testing.ChatServerRule;
import de.belviria.ident.testing.StartedServices;
import de.belviria.ident.video.VideoChatSession;
import de.belviria.ident.video.data.VideoidentResponse;
import de.belviria.ident.video.service.broadcast.BroadcastIntents;
import de.belviria.ident.video.service.server.WorkflowState;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The call's connection to the chat server stand-in, as the service runs it: the chat is asked for,
 * its changes come over the WebSocket and, once the socket breaks, by polling.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatTransportTest {

    public BackendRule backend = new BackendRule();
    /**
     * Takes the backend in its constructor.
     */
    @Rule
    public ChatServerRule chat = new ChatServerRule(backend);

    private final App app = App.getInstance();
    /**
     * Kept across setup and the test, so the helpers below also see broadcasts that arrived during
     * setup.
     */
    private final List<Intent> broadcasts = new ArrayList<>();
    private final BroadcastReceiver recorder = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            broadcasts.add(intent);
        }
    };

    /**
     * Unlike VideoIdentFlow.waitFor, this wait delivers started services until the condition
     * holds, passing 10 as the second argument.
     */
    static void waitFor(BooleanSupplier condition) throws Exception {
        StartedServices.deliverUntil(condition, 10);
    }

    private boolean received(String action) {
        return broadcasts.stream().anyMatch(intent -> action.equals(intent.getAction()));
    }

    /**
     * A state counts only from an intent whose action is in the progress-update filter, so other
     * broadcasts are never read for a server state.
     */
    private boolean receivedState(WorkflowState state) {
        return broadcasts.stream().anyMatch(intent -> BroadcastIntents.progressUpdateFilter().hasAction(intent.getAction())
                && BroadcastIntents.getServerState(intent) == state);
    }

    @Before
    public void callTheChat() throws Exception {
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(app);
        // One receiver is registered for all five filters, so every recorded intent lands in the
        // same list, in the order it arrived.
        for (IntentFilter filter : new IntentFilter[]{BroadcastIntents.progressUpdateFilter(), BroadcastIntents.waitingLineInfoFilter(),
                BroadcastIntents.callEndedFilter(), BroadcastIntents.callAbortedFilter(), BroadcastIntents.agentMessageFilter()}) {
            manager.registerReceiver(recorder, filter);
        }
        VideoidentResponse response = new VideoidentResponse();
        response.setCaseId("VIDEO0000001");
        // Sets a response that holds only the case id as the app's current ident response.
        app.setIdentResponse(response);
        // The last two arguments reach the server as the chat's category and launch id, as the
        // first test checks.
        new ChatServiceGateway(app, new NetworkMonitor(app), new ApiClientFactory(), new SchedulerProvider())
                .sendChatMessage("VIDEO0000001", "de", "VIDEO_DE", "CL-VIDEO0000001-1");
        waitFor(() -> broadcasts.stream().anyMatch(intent -> BroadcastIntents.waitingLineInfoFilter().hasAction(intent.getAction())));
    }

    @After
    public void endCall() {
        LocalBroadcastManager.getInstance(app).unregisterReceiver(recorder);
        StartedServices.reset();
    }

    @Test
    public void theChatIsAskedForAndTheQueueComesOverTheSocket() throws Exception {
        ChatServer.Chat theChat = chat.server().lastChat();
        assertEquals("CL-VIDEO0000001-1", theChat.launchId);
        assertEquals("VIDEO_DE", theChat.category);
        assertTrue(theChat.isSocketOpen());
        // The test expects the last recorded broadcast to be the waiting-line info that setup
        // waited for, holding 90.
        assertEquals(90, BroadcastIntents.getWaitingLineInfo(broadcasts.get(broadcasts.size() - 1)));

        chat.server().agent().next();
        // Moving the agent on must reach the app as the INCOMING_CALL state.
        waitFor(() -> receivedState(WorkflowState.INCOMING_CALL));
        // the incoming call starts the media: connect, and the screenshots are allowed
        waitFor(() -> chat.server().agent().received("webrtc").size() == 1
                && chat.server().agent().received("metainformation").size() == 1);
        // The first webrtc message the agent gets must be of type connect.
        assertEquals("connect", chat.server().agent().received("webrtc").get(0).getAsJsonObject().get("type").getAsString());
        // Comparing through Integer.valueOf(4711).equals keeps a retry count that is still null
        // from throwing while the test waits.
        waitFor(() -> Integer.valueOf(4711).equals(VideoChatSession.getInstance().getRetryCount()));
    }

    @Test
    public void whenTheSocketBreaksTheCallGoesOnByPolling() throws Exception {
        // The drop must report true, or the rest of the test would not run without a socket.
        assertTrue(chat.server().agent().dropSocket());
        chat.server().agent().say("Guten Tag, ich bin gleich bei Ihnen.");
        // The agent's message still arrives after the drop, now by polling.
        waitFor(() -> received(BroadcastIntents.agentMessageFilter().getAction(0)));
        assertFalse(chat.server().lastChat().isSocketOpen());

        chat.server().agent().next();
        waitFor(() -> receivedState(WorkflowState.INCOMING_CALL));
        waitFor(() -> chat.server().agent().received("webrtc").size() == 1);
        // A cancel from the agent, with no socket, must still bring the abort broadcast and leave
        // the session in CANCELED_VERIFY_PROCESS.
        chat.server().agent().cancel();
        waitFor(() -> received(BroadcastIntents.callAbortedFilter().getAction(0)));
        assertEquals(WorkflowState.CANCELED_VERIFY_PROCESS, VideoChatSession.getInstance().getState());
    }
}
