/*
 * Models an answer message: type is preset to "answer", sdp comes from the constructor, and Gson
 * writes both under the keys type and sdp.
 */
package de.belviria.ident.video.service.models.request;

import com.google.gson.annotations.SerializedName;

/**
 * answer message carrying an sdp
 */
public class AnswerData {
    @SerializedName("type")
    String type = "answer";
    @SerializedName("sdp")
    String sdp;

    public AnswerData( String sdp) {
        this.sdp = sdp;
    }

    @Override
    public String toString() {
        return "AnswerData{" +
                "type='" + type + '\'' +
                ", sdp='" + sdp + '\'' +
                '}';
    }
}
