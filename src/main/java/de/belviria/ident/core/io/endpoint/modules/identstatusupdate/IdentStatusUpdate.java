/*
 * Carries the result of an ident status update: a CallbackUrl and an Interaction for returning to
 * method selection, filled by Gson and passed through Android Parcels. Validity depends only on
 * the callback part, which delegates to CallbackUrl.isValid, so the method-selection interaction
 * has no effect on isValid. Both fields are nested Parcelables, written and read in the same
 * order, each with its own class loader.
 */
package de.belviria.ident.core.io.endpoint.modules.identstatusupdate;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import de.belviria.ident.core.io.endpoint.modules.Interaction;

public class IdentStatusUpdate implements Parcelable {

    /**
     * The JSON key is callBackUrl with a capital B, unlike the field name, so renaming the key
     * string breaks the Gson mapping.
     */
    @SerializedName("callBackUrl")
    protected CallbackUrl callbackUrl;

    @SerializedName("toMethodSelection")
    protected Interaction toMethodSelection;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o == null || IdentStatusUpdate.class != o.getClass()) {
            return false;
        }

        IdentStatusUpdate other = (IdentStatusUpdate) o;

        return (callbackUrl != null ? callbackUrl.equals(other.callbackUrl) : other.callbackUrl == null)
                && (toMethodSelection != null ? toMethodSelection.equals(other.toMethodSelection) : other.toMethodSelection == null);
    }

    public CallbackUrl getCallbackUrl() {
        return callbackUrl;
    }

    public Interaction getToMethodSelection() {
        return toMethodSelection;
    }

    @Override
    public int hashCode() {
        int result = callbackUrl != null ? callbackUrl.hashCode() : 0;

        result = 31 * result + (toMethodSelection != null ? toMethodSelection.hashCode() : 0);

        return result;
    }

    /**
     * False when no callback object came in, and also when one exists but both its app and web
     * URLs are null or empty.
     */
    public boolean isValid() {
        return callbackUrl != null && callbackUrl.isValid();
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("IdentStatusUpdate{");

        sb.append("callbackUrl=").append(callbackUrl);
        sb.append(", toMethodSelection=").append(toMethodSelection);
        sb.append('}');
        return sb.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the class name along with the contents and accepts null fields,
        // which readParcelable in the constructor turns back into null; the two calls must stay in
        // this order on both sides.
        dest.writeParcelable(this.callbackUrl, flags);
        dest.writeParcelable(this.toMethodSelection, flags);
    }

    public IdentStatusUpdate() {
    }

    protected IdentStatusUpdate(Parcel in) {
        this.callbackUrl = in.readParcelable(CallbackUrl.class.getClassLoader());
        this.toMethodSelection = in.readParcelable(Interaction.class.getClassLoader());
    }

    public static final Parcelable.Creator<IdentStatusUpdate> CREATOR = new Parcelable.Creator<IdentStatusUpdate>() {
        @Override
        public IdentStatusUpdate createFromParcel(Parcel source) {
            return new IdentStatusUpdate(source);
        }

        @Override
        public IdentStatusUpdate[] newArray(int size) {
            return new IdentStatusUpdate[size];
        }
    };
}
