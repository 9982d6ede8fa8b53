/*
 * Wraps one string sent under the key message, given directly or built from meta information.
 */
package de.belviria.ident.video.service.models.request;

import com.google.gson.annotations.SerializedName;

public class MessageData {
    @SerializedName("message")
    private String message;

    @Override
    public String toString() {
        return "MessageData{" +
                "message=" + message +
                '}';
    }

    public MessageData(Boolean appPause, String tan, Boolean canTakeScreenshots) {
        // Only the first non-null of appPause, tan and canTakeScreenshots ends up in the message;
        // with all three null it is empty.
        this.message = (new MetaInformationData(appPause, tan, canTakeScreenshots)).getJsonString();
    }

    public MessageData(String message) {
        this.message = message;
    }
}
