package run;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.webkit.CookieManager;
import android.webkit.WebView;

import chat.ChatServer;

import com.google.android.gms.auth.api.phone.SmsRetriever;

import de.belviria.ident.App;
import de.belviria.ident.network.client.ApiClientFactory;
import de.belviria.ident.testing.ShadowSmsRetriever;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;

/**
 * Device events of the video call: what the agent at the other end does (the chat server
 * stand-in plays the agent), the camera's sensor, the call's notification and the signing page
 * the web view would render.
 * <ul>
 * <li>{@code agent next}: the agent takes the next step of the identification (prints it; a TAN
 * step prints the TAN "sent by SMS")</li>
 * <li>{@code agent queue <seconds>}, {@code agent say <text>}, {@code agent cancel}: waiting time,
 * a chat message, the agent breaks off</li>
 * <li>{@code agent drop}: the chat's WebSocket breaks; the app goes on by polling</li>
 * <li>{@code agent status}: what the agent received from the app</li>
 * <li>{@code notification}: taps the newest notification (a push message, the call's);
 * {@code notification <action>}: taps the notification's button with this text (e.g. Anruf
 * beenden)</li>
 * <li>{@code sms}: the SMS the chat server sent with the call's TAN arrives, and the user lets the
 * app read it (Play services' SMS consent); {@code sms <text>}: an SMS with this text</li>
 * <li>{@code webview}: the web view loads its page (prints it); {@code webview <link text>}: taps
 * the page's link</li>
 * </ul>
 */
final class VideoCallSteps {

    private static ChatServer chatServer;

    private VideoCallSteps() {
    }

    /**
     * Starts the chat server stand-in once and points the app's settings at it; its agent reads
     * the cases of the calls from the backend stand-in the app uses.
     */
    static synchronized ChatServer chatServer() throws Exception {
        if (chatServer == null) {
            chatServer = ChatServer.start(System.getProperty(ApiClientFactory.BASE_URL_SETTING));
            System.setProperty(ApiClientFactory.CHAT_URL_SETTING, chatServer.baseUrl());
            System.setProperty(ApiClientFactory.CHAT_WEBSOCKET_URL_SETTING, chatServer.webSocketUrl());
            System.setProperty(ApiClientFactory.SIGNING_URL_SETTING, chatServer.signingUrl());
            System.out.println("   chat server stand-in at " + chatServer.baseUrl());
        }
        return chatServer;
    }

    static void register(Map<String, Steps.Command> commands) {
        try {
            // the app reads the chat server's settings when the call starts: set them before the steps
            chatServer();
        } catch (Exception e) {
            throw new IllegalStateException("the chat server stand-in does not start", e);
        }
        commands.put("agent", (session, argument) -> {
            String[] parts = argument.trim().split("\\s+", 2);
            String rest = parts.length > 1 ? parts[1] : "";
            ChatServer server = chatServer();
            switch (parts[0]) {
                case "next":
                    System.out.println("   agent: " + server.agent().next());
                    break;
                case "queue":
                    server.agent().queue(Integer.parseInt(rest));
                    break;
                case "say":
                    server.agent().say(rest);
                    break;
                case "cancel":
                    server.agent().cancel();
                    break;
                case "drop":
                    System.out.println("   agent: socket " + (server.agent().dropSocket() ? "dropped" : "was not open"));
                    break;
                case "status":
                    for (String what : new String[]{"request", "metainformation", "messages", "webrtc", "stop"}) {
                        System.out.println("   agent received " + what + ": " + server.agent().received(what));
                    }
                    ChatServer.Chat chat = server.lastChat();
                    if (chat != null) {
                        for (ChatServer.Screenshot shot : chat.screenshots) {
                            System.out.println("   screenshot " + shot.label + ": " + shot.image.length + " bytes");
                        }
                    }
                    break;
                default:
                    throw new IllegalArgumentException("agent next|queue <s>|say <text>|cancel|drop|status");
            }
            session.settle(1500);
        });
        commands.put("sms", (session, argument) -> {
            // without a text: the SMS the chat server sent with the TAN of the current call
            ChatServer.Chat chat = chatServer().lastChat();
            String sms = argument.trim().isEmpty() && chat != null ? chat.getSms() : argument.trim();
            if (sms == null || sms.isEmpty()) {
                throw new IllegalStateException("the chat server sent no SMS");
            }
            System.out.println("   SMS: " + sms);
            if (!ShadowSmsRetriever.receiveSms(App.getInstance(), sms)) {
                System.out.println("   (no app waits for an SMS)");
                return;
            }
            session.settle(800);
            ShadowActivity activity = shadowOf(session.activity());
            ShadowActivity.IntentForResult request = activity.getNextStartedActivityForResult();
            if (request == null || !ShadowSmsRetriever.CONSENT_ACTION.equals(request.intent.getAction())) {
                throw new IllegalStateException("the app did not ask for consent to read the SMS");
            }
            activity.receiveResult(request.intent, Activity.RESULT_OK,
                    new Intent().putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, sms));
        });
        commands.put("notification", (session, argument) -> {
            NotificationManager manager = (NotificationManager) App.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
            List<Notification> shown = shadowOf(manager).getAllNotifications();
            if (shown.isEmpty()) {
                throw new IllegalStateException("no notification shows");
            }
            if (argument.trim().isEmpty()) {
                // the user taps the newest notification
                shown.get(shown.size() - 1).contentIntent.send();
                return;
            }
            for (Notification notification : shown) {
                for (Notification.Action action : notification.actions == null ? new Notification.Action[0] : notification.actions) {
                    if (argument.trim().equalsIgnoreCase(String.valueOf(action.title))) {
                        action.actionIntent.send();
                        return;
                    }
                }
            }
            throw new IllegalStateException("no notification with the action \"" + argument.trim() + "\"");
        });
        commands.put("webview", (session, argument) -> {
            WebView view = findWebView(session.activity().getWindow().getDecorView());
            ShadowWebView shadow = shadowOf(view);
            String url = shadow.getLastLoadedUrl();
            if (argument.trim().isEmpty()) {
                String page = fetch(url);
                System.out.println("   page " + url + ":\n   " + page.replaceAll("<[^>]+>", " ").replaceAll("\\s+", " "));
                shadow.getWebViewClient().onPageFinished(view, url);
                return;
            }
            Matcher link = Pattern.compile("<a[^>]*href=\"([^\"]+)\"[^>]*>" + Pattern.quote(argument.trim()) + "</a>")
                    .matcher(fetch(url));
            if (!link.find()) {
                throw new IllegalArgumentException("no link \"" + argument + "\" on " + url);
            }
            shadow.getWebViewClient().shouldOverrideUrlLoading(view, link.group(1));
        });
    }

    private static WebView findWebView(android.view.View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = findWebView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** What the web view would load: the page with the cookies the app set for it. */
    private static String fetch(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        String cookie = CookieManager.getInstance().getCookie(url);
        if (cookie != null) {
            connection.setRequestProperty("Cookie", cookie);
        }
        int status = connection.getResponseCode();
        try (Scanner in = new Scanner(status < 400 ? connection.getInputStream() : connection.getErrorStream(),
                StandardCharsets.UTF_8.name()).useDelimiter("\\A")) {
            return "HTTP " + status + " " + (in.hasNext() ? in.next() : "");
        }
    }
}
