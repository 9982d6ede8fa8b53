/*
 * Holds the key and display text that Gson reads for one option in a DataField's choices list. It
 * writes both strings to a Parcel so the list can travel with its DataField.
 */
package de.belviria.ident.core.io.endpoint.contactdata;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One choice of a choice field: the key sent back and the text shown.
 */
public class Choices implements Parcelable {

    @SerializedName("key")
    public String key;
    @SerializedName("display")
    public String display;

    public Choices() {
    }

    /**
     * Reads key before display, the order writeToParcel writes them; either may come back null,
     * since writeString accepts null.
     */
    protected Choices(Parcel in) {
        key = in.readString();
        display = in.readString();
    }

    public String getKey() {
        return key;
    }

    public String getDisplay() {
        return display;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeString(display);
    }

    public static final Creator<Choices> CREATOR = new Creator<Choices>() {
        @Override
        public Choices createFromParcel(Parcel source) {
            return new Choices(source);
        }

        @Override
        public Choices[] newArray(int size) {
            return new Choices[size];
        }
    };
}
