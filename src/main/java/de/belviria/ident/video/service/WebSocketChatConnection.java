/*
 * Implements ChatConnection over an OkHttp WebSocket to the chat's changes URL. connect stores the
 * chat id and token, closes any earlier socket and opens a new one whose text frames are parsed as
 * a JSON array of changes and handed to the change listener. Normal closes and failures both reach
 * the close listener, posted to the main thread. The error listener methods do nothing here, and
 * one instance is shared through a static field.
 */
package de.belviria.ident.video.service;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;

import de.belviria.ident.network.client.ApiClientFactory;
import de.belviria.ident.video.service.callback.ChatChangeListener;
import de.belviria.ident.video.service.callback.ChatstepListener;
import de.belviria.ident.video.service.callback.ErrorListener;
import de.belviria.ident.video.service.models.response.ChatChangeTypeModel;

import javax.annotation.Nullable;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.ByteString;

/**
 * Creation of the chat and logout and connection
 * to the server is initiated over the socket connection here
 *
 */
public class WebSocketChatConnection implements ChatConnection {

    /**
     * Set on the first getInstance call; a client passed later is ignored.
     */
    private static WebSocketChatConnection instance;
    private WebSocket socket;
    private Integer chatId;
    private String token;
    private ChatstepListener closeListener = null;
    private ChatChangeListener changeListener = null;
    //Handler, used to post to the main thread
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final OkHttpClient client;

    private WebSocketChatConnection(OkHttpClient client) {
        this.client = client;
    }

    /**
     * The close listener is read when the runnable runs on the main thread, so one cleared before
     * then gets nothing.
     */
    private void notifyClosed(final int code, final String reason) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (closeListener != null) {
                    closeListener.onChatstep(code, reason, 0);
                }
            }
        });

    }

    @Override
    public void clearErrorListener() {

    }

    @Override
    public void clearCloseListener() {
        closeListener = null;
    }

    @Override
    public void clearChangeListener() {
        changeListener = null;
    }

    @Override
    public String getToken() {
        return token;
    }

    /**
     * Requires a prior connect, since socket is only assigned there. 3999 lies in the 3000 to 4999
     * range that RFC 6455 leaves outside the protocol-defined codes.
     */
    @Override
    public void stop() {
        socket.close(3999, "Stopped by client");
    }

    @Override
    public Integer getChatId() {
        return chatId;
    }

    //Class implements Singleton
    public static WebSocketChatConnection getInstance(OkHttpClient client) {
        if (instance == null) {
            instance = new WebSocketChatConnection(client);
        }
        return instance;
    }

    @Override
    public void connect(final Integer chatId, final String token) {
        this.chatId = chatId;
        this.token = token;

        // Example: chatId 42 with token "t" gives the chat WebSocket base URL followed by
        // "chats/42/changes?token=t"; with an empty or null token the query is left off.
        String serviceUrl = ApiClientFactory.getChatWebSocketUrl() + "chats/" + chatId + "/changes";
        if (!TextUtils.isEmpty(token)) {
            serviceUrl += "?token=" + token;
        }

        Request.Builder builder = new Request.Builder();
        builder.url(serviceUrl);
        Request request = builder.build();

        // The listener below does not check which socket an event came from, so events from this
        // replaced socket, such as its close, still reach the current listeners.
        if (socket != null) {
            socket.close(3999, "Stopped by client");
        }
        socket = client.newWebSocket(request, new WebSocketListener() {
            @Override
            public void onMessage(WebSocket webSocket, String text) {

                // Runs on OkHttp's socket thread, not the main thread. Gson yields null for an
                // empty frame, which the check below skips.
                ChatChangeTypeModel[] changeTypes = new Gson().fromJson(text, ChatChangeTypeModel[].class);

                // Copied to a local, so a clear from another thread between the null check and the
                // loop cannot lead to a null call. Each change is passed with true, where the
                // polling connection passes false.
                ChatChangeListener listener = changeListener;
                if (changeTypes != null && listener != null) {
                    for (ChatChangeTypeModel model : changeTypes) {
                        listener.onChatChange(model, true);
                    }
                }
            }

            @Override
            public void onMessage(WebSocket webSocket, ByteString bytes) {
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                notifyClosed(code, reason);

            }

            // Failures are reported as code 1011, the RFC 6455 internal-error code, with the
            // exception message as the reason, so the close listener handles both paths alike.
            @Override
            public void onFailure(WebSocket webSocket, Throwable t, @Nullable Response response) {
                notifyClosed(1011, t.getMessage());
            }

            @Override
            public void onOpen(WebSocket webSocket, Response response) {
            }

        });

    }

    @Override
    public void setErrorListener(ErrorListener errorListener) {

    }

    @Override
    public void setCloseListener(ChatstepListener chatLogoutListener) {
        this.closeListener = chatLogoutListener;
    }

    @Override
    public void setChangeListener(ChatChangeListener chatChangeListener) {
        this.changeListener = chatChangeListener;
    }
}
