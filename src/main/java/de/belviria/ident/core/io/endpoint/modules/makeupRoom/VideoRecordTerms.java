/*
 * Wraps a single text string for the video recording terms, which Gson maps from the key text and
 * Android Parcels carry; equality, hashing and parceling all depend on that one field.
 */
package de.belviria.ident.core.io.endpoint.modules.makeupRoom;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class VideoRecordTerms implements Parcelable {

    @SerializedName("text")
    protected String text;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o == null || VideoRecordTerms.class != o.getClass()) {
            return false;
        }

        VideoRecordTerms other = (VideoRecordTerms) o;

        // Null-safe comparison: two instances with null text are equal, and a null text never
        // equals a non-null one.
        return text != null ? text.equals(other.text) : other.text == null;
    }

    public String getText() {
        return text;
    }

    @Override
    public int hashCode() {
        // Uses the string's own hash, or 0 when text is null.
        return text != null ? text.hashCode() : 0;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("VideoRecordTerms{");

        sb.append("text='").append(text).append('\'');
        sb.append('}');
        return sb.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel carries only this string, so the Parcel constructor must read exactly one
        // string back.
        dest.writeString(this.text);
    }

    public VideoRecordTerms() {
    }

    protected VideoRecordTerms(Parcel in) {
        this.text = in.readString();
    }

    public static final Parcelable.Creator<VideoRecordTerms> CREATOR = new Parcelable.Creator<VideoRecordTerms>() {
        @Override
        public VideoRecordTerms createFromParcel(Parcel source) {
            return new VideoRecordTerms(source);
        }

        @Override
        public VideoRecordTerms[] newArray(int size) {
            return new VideoRecordTerms[size];
        }
    };
}
