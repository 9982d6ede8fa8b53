/*
 * Holds a queue position and time, both read from JSON numbers into boxed Doubles: an absent key
 * stays null, and a whole number such as 3 reads as 3.0.
 */
package de.belviria.ident.video.service.models.response;

import com.google.gson.annotations.SerializedName;

public class WaitingLineMetaInformationDetails {
    @SerializedName("position")
    private Double position;

    public Double getPosition() {return  this.position;}

    @SerializedName("time")
    private Double time;
    public Double getTime() {return  this.time;}

    @Override
    public String toString(){
        return  "WaitingLineMetaInformation{" +
                "position=" + this.position +
                ", time=" + this.time +
                "}";
    }
}
