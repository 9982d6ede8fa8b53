/*
 * Models a connect message with type preset to "connect" and a resolution string given at
 * construction; Gson emits both under the keys type and resolution.
 */
package de.belviria.ident.video.service.models.request;

import com.google.gson.annotations.SerializedName;

/**
 * connect message carrying the video resolution
 */
public class ConnectData {
    @SerializedName("type")
    String type = "connect";
    @SerializedName("resolution")
    String resolution;

    public ConnectData( String resolution) {
        this.resolution = resolution;
    }

    @Override
    public String toString() {
        return "ConnectData{" +
                "type='" + type + '\'' +
                ", resolution='" + resolution + '\'' +
                '}';
    }
}
