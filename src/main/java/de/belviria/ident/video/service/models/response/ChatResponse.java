/*
 * Holds the chat id and token read from a server response under the keys chatId and token; chatId
 * is a primitive int, so it reads 0 when absent.
 */
package de.belviria.ident.video.service.models.response;

import com.google.gson.annotations.SerializedName;

public class ChatResponse extends FromServer {

    @SerializedName("chatId")
    int chatId;
    @SerializedName("token")
    String token;

    /*
     * token and id of the chat
     */
    public ChatResponse(int chatId, String token) {
        this.chatId = chatId;
        this.token = token;
    }

    public int getChatId() {
        return chatId;
    }

    public String getToken() {
        return token;
    }

    @Override
    public String toString() {
        return "ChatResponse{" +
                "chatId=" + chatId +
                ", token='" + token + '\'' +
                '}';
    }
}
