/*
 * Part of the chat server stand-in (see ChatServer): the agent of the video call. It answers what
 * the app sends (connect, WebRTC answer, TAN, text messages) at once and takes the steps of the
 * identification one by one when told to ({@link #next()}), on the newest chat. A step that needs
 * something of the user waits for it: a screenshot for each capture step, the right TAN. The ID
 * data it reads to the user and the number it sends the TAN to are those of the call's case: the
 * document and the contact data the backend keeps under the chat launch id.
 */
package chat;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import chat.ChatServer.Chat;

import java.io.IOException;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.List;

public final class Agent {

    /** The steps of the identification, in order, by the workflow state the agent sets. */
    private static final String[] STEPS = {"INCOMING_CALL", "DECLARATION_OF_CONSENT", "CAPTURE_SCREENSHOT_IDCARD_FRONT",
            "CAPTURE_SCREENSHOT_IDCARD_BACK", "CAPTURE_SCREENSHOT_OF_FACE", "GRAB_IDCARD_NUMBER", "FILL_IDCARD_DATA",
            "SEND_TAN", "END_CHAT", "STOP"};

    private static final String OFFER_SDP = "v=0\r\no=- 4611731400430051336 2 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\n"
            + "m=audio 9 UDP/TLS/RTP/SAVPF 111\r\nc=IN IP4 0.0.0.0\r\na=mid:0\r\na=sendrecv\r\n"
            + "m=video 9 UDP/TLS/RTP/SAVPF 96\r\nc=IN IP4 0.0.0.0\r\na=mid:1\r\na=sendrecv\r\n";

    /** The ID data's fields and the fields of the case's document they are read from. */
    private static final String[][] DOCUMENT_FIELDS = {{"cardId", "documentNumber"}, {"birthName", "birthName"},
            {"birthCity", "placeOfBirth"}, {"nationality", "nationality"}, {"givenBy", "issuingAuthority"},
            {"cityOfIssue", "placeOfIssue"}, {"street", "street"}, {"streetno", "houseNumber"}, {"code", "zipCode"},
            {"city", "city"}, {"country", "country"}};

    /** The same for the dates (yyyy-mm-dd in the document, milliseconds in the ID data). */
    private static final String[][] DOCUMENT_DATES = {{"birthData", "birthDate"}, {"givenAt", "issuedOn"},
            {"validUntil", "validUntil"}};

    private final ChatServer server;
    private final String name = "Frau Weber";

    Agent(ChatServer server) {
        this.server = server;
    }

    /**
     * The ID data the agent reads off the document of the chat's case, with the case's names,
     * mobile number (the TAN goes there by SMS) and e-mail address.
     */
    private JsonObject idCard(Chat chat) {
        JsonObject theCase;
        try {
            theCase = server.caseOf(chat);
        } catch (IOException e) {
            throw new IllegalStateException("the agent finds no case of the call: " + e.getMessage(), e);
        }
        JsonObject contact = object(theCase, "contactData");
        JsonObject document = object(theCase, "document");
        JsonObject card = new JsonObject();
        card.addProperty("workflowUpdateUserData", true);
        card.addProperty("vorname", ChatServer.text(contact, "firstName"));
        card.addProperty("name", ChatServer.text(contact, "lastName"));
        for (String[] field : DOCUMENT_FIELDS) {
            card.addProperty(field[0], ChatServer.text(document, field[1]));
        }
        for (String[] date : DOCUMENT_DATES) {
            if (document.has(date[1])) {
                long millis = LocalDate.parse(document.get(date[1]).getAsString()).atStartOfDay(ZoneOffset.UTC)
                        .toInstant().toEpochMilli();
                card.addProperty(date[0], String.valueOf(millis));
            }
        }
        card.addProperty("mobile", ChatServer.text(contact, "mobilePhone"));
        card.addProperty("email", ChatServer.text(contact, "email"));
        card.addProperty("activeTanChannel", "SMS");
        return card;
    }

    private static JsonObject object(JsonObject parent, String key) {
        return parent.has(key) && parent.get(key).isJsonObject() ? parent.getAsJsonObject(key) : new JsonObject();
    }

    private Chat chat() {
        Chat chat = server.lastChat();
        if (chat == null) {
            throw new IllegalStateException("no chat yet: the app has not called");
        }
        return chat;
    }

    // ---------------------------------------------------------------- what the app sends

    /** The socket of the chat's real id is open: acknowledge and tell the queue. */
    void onConnected(Chat chat) {
        synchronized (chat) {
            if (chat.initialised) {
                return;
            }
            chat.initialised = true;
        }
        chat.push(ChatServer.change("ChatChangeInitAck"));
        int waiting = 0;
        for (Chat other : server.chats()) {
            if (other != chat && other.step == 0 && !other.isClosedByApp()) {
                waiting++;
            }
        }
        pushWaitingLine(chat, waiting + 1, 90 * (waiting + 1));
    }

    void onMetaInformation(Chat chat, String message) {
        JsonObject meta = JsonParser.parseString(message).getAsJsonObject();
        chat.record("metainformation", meta);
        if (meta.has("tan")) {
            String sent = meta.get("tan").getAsString();
            boolean right;
            synchronized (chat) {
                right = chat.tan != null && chat.tan.equals(sent);
                chat.tanConfirmed |= right;
            }
            pushMeta(chat, right ? "{\"workflowGotCorrectTAN\":true}" : "{\"workflowGotWrongTAN\":true}");
        }
    }

    /** A text of the user: the agent answers it. */
    void onTextMessage(Chat chat, String text) {
        chat.record("messages", new JsonPrimitive(text));
        say(chat, "Danke, ich habe Ihre Nachricht erhalten: " + text);
    }

    /** Connect starts the media: the agent offers; the app's answer and candidates are kept. */
    void onWebRtc(Chat chat, JsonObject message) {
        String type = ChatServer.text(message, "type");
        chat.record("webrtc", message);
        if ("connect".equals(type)) {
            JsonObject offer = new JsonObject();
            offer.addProperty("type", "offer");
            offer.addProperty("sdp", OFFER_SDP);
            JsonObject config = new JsonObject();
            config.addProperty("iceServers", "stun:127.0.0.1:3478");
            config.addProperty("resolution", ChatServer.text(message, "resolution"));
            offer.add("config", config);
            pushWebRtc(chat, offer);
            JsonObject candidate = new JsonObject();
            candidate.addProperty("type", "candidate");
            candidate.addProperty("candidate", "candidate:1 1 udp 2122260223 127.0.0.1 40000 typ host");
            candidate.addProperty("sdpMLineIndex", 1);
            pushWebRtc(chat, candidate);
        }
    }

    // ---------------------------------------------------------------- the agent's steps

    /** The waiting time (seconds) of the newest chat, as the call center estimates it. */
    public void queue(int seconds) {
        pushWaitingLine(chat(), 1, seconds);
    }

    /** Takes the next step of the identification; tells what it did, or what it waits for. */
    public synchronized String next() {
        Chat chat = chat();
        String waitingFor = waitingFor(chat);
        if (waitingFor != null) {
            throw new IllegalStateException("the agent waits for " + waitingFor);
        }
        if (chat.step >= STEPS.length) {
            throw new IllegalStateException("the call is over");
        }
        String step = STEPS[chat.step];
        chat.step++;
        switch (step) {
            case "INCOMING_CALL":
                pushMeta(chat, "{\"workflowUpdateAgentName\":\"" + name + "\"}");
                break;
            case "GRAB_IDCARD_NUMBER":
            case "FILL_IDCARD_DATA":
                pushMeta(chat, idCard(chat).toString());
                break;
            case "STOP":
                // a socket is told that the chat stopped; a polling app learns it from the state
                if (chat.isSocketOpen()) {
                    chat.push(ChatServer.change("ChatChangeStop"));
                } else {
                    pushState(chat, "CALL_ENDED_BY_AGENT");
                }
                return "STOP: the agent ends the chat";
            default:
                break;
        }
        pushState(chat, step);
        switch (step) {
            case "CAPTURE_SCREENSHOT_IDCARD_FRONT":
            case "CAPTURE_SCREENSHOT_IDCARD_BACK":
            case "CAPTURE_SCREENSHOT_OF_FACE":
                pushMeta(chat, "{\"pi_takeScreenshot\":true}");
                return step + ": the agent takes a screenshot";
            case "SEND_TAN":
                String tan = String.valueOf(server.newTan());
                synchronized (chat) {
                    chat.tan = tan;
                    chat.sms = "Ihre TAN für die Identifizierung lautet " + tan + ".";
                    chat.tanConfirmed = false;
                }
                pushMeta(chat, "{\"tanTransmitted\":true}");
                return step + ": TAN " + tan + " sent by SMS to " + ChatServer.text(idCard(chat), "mobile");
            case "END_CHAT":
                String token = server.newToken();
                synchronized (chat) {
                    chat.signingToken = token;
                }
                pushMeta(chat, "{\"pi_signingRedirectToken\":\"" + token + "\"}");
                return step + ": signing token " + token;
            default:
                return step;
        }
    }

    /** What the newest chat's current step still needs from the user, or null. */
    public synchronized String waitingFor() {
        return waitingFor(chat());
    }

    private String waitingFor(Chat chat) {
        synchronized (chat) {
            if (chat.step == 0 || chat.step > STEPS.length) {
                return null;
            }
            String current = STEPS[chat.step - 1];
            if (current.startsWith("CAPTURE_SCREENSHOT")) {
                for (ChatServer.Screenshot screenshot : chat.screenshots) {
                    if (current.equals(screenshot.label)) {
                        return null;
                    }
                }
                return "the screenshot of " + current;
            }
            if ("INCOMING_CALL".equals(current) && chat.received("webrtc").size() < 2) {
                return "the app's answer to the call";
            }
            return "SEND_TAN".equals(current) && !chat.tanConfirmed ? "the right TAN" : null;
        }
    }

    /** A text of the agent in the chat. */
    public void say(String text) {
        say(chat(), text);
    }

    private void say(Chat chat, String text) {
        JsonObject step = ChatServer.change("ChatChangeChatstep");
        step.addProperty("chatstepType", 1);
        step.addProperty("message", text);
        chat.push(step);
    }

    /** The agent breaks the identification off. */
    public void cancel() {
        pushMeta(chat(), "{\"workflowCancelledProcess\":true}");
    }

    /** The chat's socket breaks (no close handshake): the app goes on by polling. */
    public boolean dropSocket() {
        Chat chat = chat();
        ChatServer.WebSocketConnection socket;
        synchronized (chat) {
            socket = chat.socket;
            chat.socket = null;
        }
        if (socket == null) {
            return false;
        }
        socket.drop();
        return true;
    }

    // ---------------------------------------------------------------- changes

    private void pushWaitingLine(Chat chat, int position, int seconds) {
        pushMeta(chat, "{\"waitingLine\":{\"position\":" + position + ",\"time\":" + seconds + "}}");
    }

    private void pushState(Chat chat, String state) {
        // the steps' numbers are their places in the order (the end: 77)
        int number = "CALL_ENDED_BY_AGENT".equals(state) ? 77 : java.util.Arrays.asList(STEPS).indexOf(state);
        pushMeta(chat, "{\"workflowActiveStateNumber\":" + number + ",\"workflowActiveState\":\"" + state + "\"}");
    }

    private void pushMeta(Chat chat, String message) {
        JsonObject change = ChatServer.change("ChatChangeMetainformation");
        change.addProperty("message", message);
        chat.push(change);
    }

    private void pushWebRtc(Chat chat, JsonElement data) {
        JsonObject change = ChatServer.change("WebRtcChange");
        change.addProperty("data", data.toString());
        chat.push(change);
    }

    /** What the app sent to the newest chat under a name: request, metainformation, messages, webrtc, stop. */
    public List<JsonElement> received(String what) {
        Chat chat = server.lastChat();
        return chat == null ? new ArrayList<>() : chat.received(what);
    }
}
