/*
 * Models a WebRTC candidate message: type is preset to "candidate" and the candidate string is set
 * once in the constructor, both written by Gson under matching keys.
 */
package de.belviria.ident.video.service.models.request;

import com.google.gson.annotations.SerializedName;

/**
 * an webrtc candidate to push to server
 */
public class CandidateData {
    @SerializedName("type")
    String type = "candidate";
    @SerializedName("candidate")
    String candidate;

    public CandidateData( String candidate) {
        this.candidate = candidate;
    }

    @Override
    public String toString() {
        return "CandidateData{" +
                "type='" + type + '\'' +
                ", candidate='" + candidate + '\'' +
                '}';
    }
}
