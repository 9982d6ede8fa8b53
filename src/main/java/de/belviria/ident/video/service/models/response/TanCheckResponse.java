/*
 * Carries the server's verdict on a TAN, read from the key isValid into a primitive boolean, so a
 * missing key means false; it can also travel in a parcel as a single byte.
 */
package de.belviria.ident.video.service.models.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * is TAN valid?
 */
public class TanCheckResponse extends FromServer implements Parcelable {
    @SerializedName("isValid")
    private boolean tanValid;

    public boolean isTANValid() {
        return tanValid;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) return true;
        if (object == null || TanCheckResponse.class != object.getClass()) return false;
        TanCheckResponse that = (TanCheckResponse) object;
        return tanValid == that.tanValid;
    }

    @Override
    public int hashCode() {
        // Matches equals, which compares only tanValid: true hashes to 1, false to 0.
        return tanValid ? 1 : 0;
    }

    @Override
    public String toString() {
        return "TanCheckResponse{" +
                "tanValid=" + tanValid +
                '}';
    }

    public static final Creator<TanCheckResponse> CREATOR = new Creator<TanCheckResponse>() {
        @Override
        public TanCheckResponse createFromParcel(Parcel in) {
            return new TanCheckResponse(in);
        }

        @Override
        public TanCheckResponse[] newArray(int size) {
            return new TanCheckResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Writes 1 for true and 0 for false; the private Parcel constructor reads the same single
        // byte back.
        parcel.writeByte((byte) (tanValid ? 1 : 0));
    }

    public TanCheckResponse() {
    }

    /**
     * Reachable only through CREATOR, which hands it the parcel positioned at this object's data.
     */
    private TanCheckResponse(Parcel in) {
        tanValid = in.readByte() != 0;
    }
}
