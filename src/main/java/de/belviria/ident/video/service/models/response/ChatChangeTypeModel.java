/*
 * Describes one change in a chat session as Gson reads it from JSON: a type plus optional data,
 * message, chat id, token and chat step. The boxed Integer fields stay null when their keys are
 * absent, so callers must check them before unboxing.
 */
package de.belviria.ident.video.service.models.response;

import android.util.Log;

import com.google.gson.annotations.SerializedName;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * payload of a single chat change event
 */
public class ChatChangeTypeModel {
    private static final String TAG = "ChatChangeTypeModel";

    @SerializedName("type")
    private ChatChangeType type;

    @SerializedName("data")
    private String data;

    @SerializedName("message")
    private String message;

    @SerializedName("chatId")
    private Integer chatId;

    @SerializedName("token")
    private String token;

    @SerializedName("chatstepType")
    private Integer chatstepType;

    public Integer getChatId() {
        return chatId;
    }

    public Integer getChatstepType() {
        return chatstepType;
    }

    public String getData() {
        return data;
    }

    /*
     * convert data string to a json object, null when it is not valid JSON
     */
    public JSONObject getDataJson() {
        try {
            // data holds JSON as a string and is parsed into a new object on each call, so edits
            // to the returned object do not touch data.
            return new JSONObject(data);
        } catch (JSONException jsonException) {
            // Invalid JSON is logged and reported as null instead of thrown, so callers have to
            // check the result.
            Log.e(TAG, "getDataJson: ", jsonException);
            return null;
        }
    }

    public String getMessage() {
        return message;
    }

    public String getToken() {
        return token;
    }

    public ChatChangeType getType() {
        return type;
    }

    @Override
    public String toString() {
        return "ChatChangeTypeModel{" +
                "type=" + type +
                ", data='" + data + '\'' +
                ", message='" + message + '\'' +
                ", chatId=" + chatId +
                ", token='" + token + '\'' +
                ", chatstepType=" + chatstepType +
                '}';
    }
}
