/*
 * Holds the token the server sends under the key pi_signingRedirectToken and lets it be passed on
 * as a Parcelable; getTokenString returns null if the key was absent.
 */
package de.belviria.ident.video.service.models.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * signing redirect token sent from server
 */
public class SigningRedirectToken extends FromServer implements Parcelable {
    @SerializedName("pi_signingRedirectToken")
    private String token;

    public String getTokenString() {
        return this.token;
    }

    @Override
    public String toString() {
        return "SigningRedirectToken{" +
                "token='" + token + '\'' +
                '}';
    }

    public static final Creator<SigningRedirectToken> CREATOR = new Creator<SigningRedirectToken>() {
        @Override
        public SigningRedirectToken createFromParcel(Parcel in) {
            return new SigningRedirectToken(in);
        }

        @Override
        public SigningRedirectToken[] newArray(int size) {
            return new SigningRedirectToken[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The whole parcel form is this one string, which the Parcel constructor reads back with
        // readString.
        parcel.writeString(this.token);
    }
    /**
     * No-argument constructor for Gson to create the object before filling the token field.
     */
    public SigningRedirectToken() {
    }
    protected SigningRedirectToken(Parcel in) {
        this.token = in.readString();
    }
}
