/*
 * Wraps the list of chat changes the server sends under the key changes as an array of
 * ChatChangeTypeModel.
 */
package de.belviria.ident.video.service.models.response;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

/**
 * response pack for list of changes in chat session
 */
public class ChangesResponse extends FromServer {
    @SerializedName("changes")
    private ChatChangeTypeModel[] changesType;

    /**
     * Returns the array held in the field, or null when the key was absent.
     */
    public ChatChangeTypeModel[] getChangesType() {
        return changesType;
    }

    @Override
    public String toString() {
        return "ChangesResponse{" +
                "changesType=" + Arrays.toString(changesType) +
                "}";
    }
}
