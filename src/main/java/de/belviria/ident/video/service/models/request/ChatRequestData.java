package de.belviria.ident.video.service.models.request;

import com.google.gson.annotations.SerializedName;

/**
 * request to start a new chat
 */
public class ChatRequestData {
    /**
     * Every field is sent as given; nothing here checks for null or empty values.
     */
    @SerializedName("nickname")
    String nickname;
    @SerializedName("category")
    String category;
    @SerializedName("language")
    String language;
    @SerializedName("channel")
    String channel;
    /**
     * Serialized as a nested object under "info" with the pi_wf_ keys from ChatRequestInfo, not as
     * flat fields.
     */
    @SerializedName("info")
    ChatRequestInfo info;

    /**
     * @param nickname name shown for the customer
     * @param category category to start the call with
     * @param language language of the call
     * @param channel  channel of the call
     * @param info     general meta information to be provided to the server
     */
    public ChatRequestData(String nickname, String category, String language,
                           String channel, ChatRequestInfo info) {
        this.nickname = nickname;
        this.category = category;
        this.language = language;
        this.channel = channel;
        this.info = info;
    }
}
