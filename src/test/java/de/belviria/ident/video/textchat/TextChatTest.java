/*
 * Tests the text chat activity during a call with the agent. Setup starts the camera media with
 * listeners that do nothing and puts it in the shared VideoChatSession. It then requests the chat
 * through the gateway, waits for the open socket, and moves the agent on until it has received a
 * webrtc message. Only then is the chat activity built. Teardown runs the activity through
 * destroy, releases the stream controller and resets started services, in that order, so that the
 * shared session holds no media after a test.
 */
package de.belviria.ident.video.textchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import de.belviria.ident.App;
import de.belviria.ident.network.client.ApiClientFactory;
import de.belviria.ident.network.connectivity.NetworkMonitor;
import de.belviria.ident.scheduling.SchedulerProvider;
import de.belviria.ident.storage.MediaFileManager;
import de.belviria.ident.testing.BackendRule;
import de.belviria.ident.testing.ChatServerRule;
import de.belviria.ident.testing.StartedServices;
import de.belviria.ident.video.VideoChatSession;
import de.belviria.ident.video.capture.CameraConfig;
import de.belviria.ident.video.capture.FrameData;
import de.belviria.ident.video.capture.StreamListener;
import de.belviria.ident.video.capture.VideoSession;
import de.belviria.ident.video.data.VideoidentResponse;
import de.belviria.ident.video.service.ChatServiceGateway;
import de.belviria.ident.video.service.models.request.AnswerData;
import de.belviria.ident.video.service.models.request.CandidateData;
import de.peldelia.postident.R;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The text chat with the agent during the call, against the chat server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class TextChatTest {

    public BackendRule backend = new BackendRule();
    /**
     * Takes the backend in its constructor.
     */
    @Rule
    public ChatServerRule chat = new ChatServerRule(backend);

    private final App app = App.getInstance();
    /**
     * Built last in setup, and taken down in endCall before the media is released.
     */
    private ActivityController<ChatActivity> controller;

    /**
     * Delivers started services while waiting, so that work the gateway starts in services runs.
     */
    static void waitFor(BooleanSupplier condition) throws Exception {
        StartedServices.deliverUntil(condition, 10);
    }

    /** A call in which the agent has answered: the camera's media runs (as the video screen sets it). */
    @Before
    public void callWithAnAgent() throws Exception {
        VideoidentResponse response = new VideoidentResponse();
        response.setCaseId("VIDEO0000001");
        app.setIdentResponse(response);
        // Every listener callback is empty, because the tests check only the chat.
        VideoSession media = new VideoSession(app, new FrameLayout(app), new StreamListener() {
            @Override
            public void onAnswer(AnswerData answer, int remotePeerId) {
            }

            @Override
            public void onCandidate(CandidateData candidate, int remotePeerId) {
            }

            @Override
            public void broadcastStreamState(boolean paused) {
            }

            @Override
            public void onFrame(FrameData frameData, boolean isAuto, boolean isExtracted) {
            }

            @Override
            public void onPhotoCaptured(byte[] imageBytes, int width, int height, boolean isAuto, boolean isExtracted) {
            }
        }, false, new MediaFileManager(app));
        media.start(new CameraConfig(), -1);
        // The shared session holds the running media until endCall releases it.
        VideoChatSession.getInstance().setStreamController(media);
        new ChatServiceGateway(app, new NetworkMonitor(app), new ApiClientFactory(), new SchedulerProvider())
                .sendChatMessage("VIDEO0000001", "de", "VIDEO_DE", "CL-VIDEO0000001-1");
        // Setup waits for an open socket before moving the agent on.
        waitFor(() -> chat.server().lastChat() != null && chat.server().lastChat().isSocketOpen());
        chat.server().agent().next();
        // A webrtc message to the agent shows the call has reached the media, so the chat opens in
        // a running call.
        waitFor(() -> chat.server().agent().received("webrtc").size() == 1);
        controller = Robolectric.buildActivity(ChatActivity.class).setup();
    }

    @After
    public void endCall() {
        // Pause and stop come before destroy, so the activity's closing callbacks run in their
        // usual order.
        controller.pause().stop().destroy();
        VideoChatSession.getInstance().releaseStreamController();
        StartedServices.reset();
    }

    /**
     * Builds the row view anew from the adapter, passing no view to reuse, so the text read is the
     * one the adapter holds for that position.
     */
    private String row(int position) {
        ListView list = controller.get().findViewById(R.id.chat_list);
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.chat_row_message)).getText().toString();
    }

    @Test
    public void messagesGoToTheAgentAndTheAgentsAnswerShows() throws Exception {
        // opening the chat tells the agent that the app is in front
        waitFor(() -> chat.server().agent().received("metainformation").toString().contains("\"appPause\":false"));
        ((EditText) controller.get().findViewById(R.id.chat_message)).setText("Wo finde ich die Ausweisnummer?");
        controller.get().findViewById(R.id.chat_message_send).performClick();

        waitFor(() -> chat.server().agent().received("messages").size() == 1);
        // The agent receives the message as a JSON string, hence the quotes in the expected text.
        assertEquals("\"Wo finde ich die Ausweisnummer?\"", chat.server().agent().received("messages").get(0).toString());
        ListView list = controller.get().findViewById(R.id.chat_list);
        // Two rows: the user's message at position 0, then the agent's reply at position 1.
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("Wo finde ich die Ausweisnummer?", row(0));
        // Only the start of the reply is compared.
        assertTrue(row(1).startsWith("Danke, ich habe Ihre Nachricht erhalten"));
    }

    @Test
    public void whenTheAgentAbortsTheChatClosesWithCodeAborted() throws Exception {
        // A cancel from the agent must make the chat activity finish on its own.
        chat.server().agent().cancel();
        waitFor(() -> controller.get().isFinishing());
        // The result code the activity set must be 2.
        assertEquals(2, shadowOf(controller.get()).getResultCode());
    }
}
