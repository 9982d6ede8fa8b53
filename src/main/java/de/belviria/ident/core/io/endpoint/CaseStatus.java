/*
 * Holds a case's upload status text, display text, button text and status code. Gson fills it by
 * the serialized names, and setters allow changes afterwards. The parcel format writes the button,
 * display and upload texts, then the status code as its enum ordinal. A null status code is
 * written as -1. The parcel constructor reads the values back in that same order.
 */
package de.belviria.ident.core.io.endpoint;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class CaseStatus implements Parcelable {

    @SuppressWarnings("unused")
    public CaseStatus() {
    }

    @SerializedName("uploadStatusText")
    protected String uploadStatusText;

    @SerializedName("displayText")
    protected String displayText;

    @SerializedName("statusCode")
    protected StatusCode statusCode;

    @SerializedName("buttonText")
    protected String buttonText;


    public String getButtonText() {
        return buttonText;
    }

    public String getDisplayText() {
        return displayText;
    }

    public StatusCode getStatusCode() {
        return statusCode;
    }

    public String getUploadStatusText() {
        return uploadStatusText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public void setDisplayText(String displayText) {
        this.displayText = displayText;
    }

    public void setStatusCode(StatusCode statusCode) {
        this.statusCode = statusCode;
    }

    public void setUploadStatusText(String uploadStatusText) {
        this.uploadStatusText = uploadStatusText;
    }

    @Override
    public void writeToParcel(Parcel p, int flags) {
        p.writeString(this.buttonText);
        p.writeString(this.displayText);
        p.writeString(this.uploadStatusText);
        // Writes the ordinal, so reordering StatusCode constants changes how stored parcels
        // decode.
        p.writeInt(this.statusCode == null ? -1 : this.statusCode.ordinal());
    }

    protected CaseStatus(Parcel p) {
        this.buttonText = p.readString();
        this.displayText = p.readString();
        this.uploadStatusText = p.readString();
        int tmpStatusCode = p.readInt();
        // Turns -1 back into null and other values into the constant at that position: 2 gives
        // Abgewiesen.
        this.statusCode = tmpStatusCode == -1 ? null : StatusCode.values()[tmpStatusCode];
    }

    public static final Creator<CaseStatus> CREATOR = new Creator<CaseStatus>() {
        @Override
        public CaseStatus createFromParcel(Parcel p) {
            return new CaseStatus(p);
        }

        @Override
        public CaseStatus[] newArray(int size) {
            return new CaseStatus[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Gson matches these constants to JSON by their exact names. Their order defines the parcel
     * ordinals.
     */
    public enum StatusCode {
        Neu,
        InBearbeitung,
        Abgewiesen,
        Abgeschlossen,
        Abgelehnt
    }
}
