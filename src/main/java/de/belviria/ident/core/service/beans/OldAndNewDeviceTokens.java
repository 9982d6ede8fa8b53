/*
 * Mutable pair of device tokens, the current one and its replacement, which Gson maps to "token"
 * and "newToken" and which Android components can pass to each other as a Parcelable. equals and
 * hashCode compare both strings and treat null as an ordinary value, so two instances holding the
 * same pair match as map keys as long as neither is mutated.
 */
package de.belviria.ident.core.service.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 *
 * Wrapper POJO for old and new unique device token.
 */
public class OldAndNewDeviceTokens implements Parcelable {

    @SerializedName("token")
    private String token;
    @SerializedName("newToken")
    private String newToken;

    public OldAndNewDeviceTokens(String token, String newToken) {
        this.token = token;
        this.newToken = newToken;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        if (o == null || OldAndNewDeviceTokens.class != o.getClass()) return false;

        OldAndNewDeviceTokens that = (OldAndNewDeviceTokens) o;

        // Each half is true when both strings are null or both are equal; for example ("a", null)
        // equals ("a", null) but not (null, null).
        return !(token != null ? !token.equals(that.token) : that.token != null) &&
                !(newToken != null ? !newToken.equals(that.newToken) : that.newToken != null);

    }

    public String getNewToken() {
        return this.newToken;
    }

    public String getToken() {
        return this.token;
    }

    @Override
    public int hashCode() {
        // Uses the usual 31-multiplier combination, and a null field contributes 0, which keeps
        // the hash consistent with equals.
        int result = token != null ? token.hashCode() : 0;
        result = 31 * result + (newToken != null ? newToken.hashCode() : 0);
        return result;
    }

    public void setNewToken(String newToken) {
        this.newToken = newToken;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Writes token before newToken, and the Parcel constructor reads them back in the same order,
     * so the two methods must change together.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.token);
        parcel.writeString(this.newToken);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<OldAndNewDeviceTokens> CREATOR = new Creator<OldAndNewDeviceTokens>() {
        @Override
        public OldAndNewDeviceTokens createFromParcel(Parcel parcel) {
            return new OldAndNewDeviceTokens(parcel);
        }

        @Override
        public OldAndNewDeviceTokens[] newArray(int i) {
            return new OldAndNewDeviceTokens[i];
        }
    };

    protected OldAndNewDeviceTokens(Parcel in) {
        this.token = in.readString();
        this.newToken = in.readString();
    }
}
