/*
 * Gson fills the four string fields from their JSON names, and the Parcel code writes and reads
 * them in one fixed order so a Record can be passed between Android components. Equality and
 * hashing use the same four fields. The type is kept as a raw string and never converted to
 * DocumentType.
 */
package de.belviria.ident.video.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * One photo of the self-service photo module: its title and subtitle on the camera screen, the
 * name it is uploaded under and the document side it shows.
 */
public class Record implements Parcelable {

    /** The values of {@code type}. */
    public enum DocumentType {
        FRONTSIDE,
        BACKSIDE
    }

    /**
     * There are no setters, so apart from the empty constructor these values come only from JSON
     * or from a Parcel.
     */
    @SerializedName("title")
    private String title;
    @SerializedName("subtitle")
    private String subtitle;
    @SerializedName("uploadName")
    private String uploadName;
    @SerializedName("type")
    private String type;

    public Record() {
    }

    /**
     * The reads must follow writeToParcel's order exactly: changing one order without the other
     * shifts every field into the wrong slot.
     */
    protected Record(Parcel in) {
        title = in.readString();
        subtitle = in.readString();
        uploadName = in.readString();
        type = in.readString();
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getUploadName() {
        return uploadName;
    }

    /** The upload name without its file extension ("front.jpg" gives "front"). */
    public String getUploadNameWithoutSuffix() {
        if (uploadName == null) {
            return null;
        }
        // Using dot > 0 keeps a name whose only dot is its first character whole, so ".jpg" stays
        // ".jpg", while "a.b.jpg" gives "a.b" and a name without a dot comes back unchanged.
        final int dot = uploadName.lastIndexOf('.');
        return dot > 0 ? uploadName.substring(0, dot) : uploadName;
    }

    public String getType() {
        return type;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Record that = (Record) o;
        // Two null values count as equal here, and hashCode hashes the same four fields so the two
        // methods stay consistent.
        return Objects.equals(title, that.title) && Objects.equals(subtitle, that.subtitle)
                && Objects.equals(uploadName, that.uploadName) && Objects.equals(type, that.type);
    }

    @Override
    public int hashCode() {
        return Objects.hash(title, subtitle, uploadName, type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(subtitle);
        dest.writeString(uploadName);
        dest.writeString(type);
    }

    /**
     * Android uses this to rebuild a Record from a Parcel through the protected constructor.
     */
    public static final Creator<Record> CREATOR = new Creator<Record>() {
        @Override
        public Record createFromParcel(Parcel source) {
            return new Record(source);
        }

        @Override
        public Record[] newArray(int size) {
            return new Record[size];
        }
    };
}
