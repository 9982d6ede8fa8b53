/*
 * Wraps the waitingLine object of a response; getWaitingLine returns null when that key is
 * missing.
 */
package de.belviria.ident.video.service.models.response;

import com.google.gson.annotations.SerializedName;

public class WaitingLineMetaInformation{
    @SerializedName("waitingLine")
    private WaitingLineMetaInformationDetails waitingLine;

    public WaitingLineMetaInformationDetails getWaitingLine(){ return this.waitingLine;}


}
