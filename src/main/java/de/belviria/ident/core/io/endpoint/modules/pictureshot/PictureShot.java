/*
 * Bundles a log level and a list of image-quality features for picture taking, filled from JSON by
 * Gson and moved between Android components as a Parcelable. The list is parceled through
 * EmmiQualityFeature.CREATOR, so each element keeps that class's own write and read order.
 */
package de.belviria.ident.core.io.endpoint.modules.pictureshot;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import de.belviria.ident.core.reporting.data.LogLevel;

import java.util.List;

public class PictureShot implements Parcelable {

    @SerializedName("logLevel")
    protected LogLevel logLevel;
    @SerializedName("imageQuality")
    protected List<EmmiQualityFeature> qualityFeatureList;

    public PictureShot() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || PictureShot.class != o.getClass()) {
            return false;
        }

        PictureShot that = (PictureShot) o;

        if (qualityFeatureList != null ? !qualityFeatureList.equals(that.qualityFeatureList) : that.qualityFeatureList != null) {
            return false;
        }
        // LogLevel is an enum, so identity comparison is enough, and null equals null.
        return logLevel == that.logLevel;
    }


    public List<EmmiQualityFeature> getQualityFeatureList() {
        return qualityFeatureList;
    }

    @Override
    public int hashCode() {
        int result = qualityFeatureList != null ? qualityFeatureList.hashCode() : 0;
        result = 31 * result + (logLevel != null ? logLevel.hashCode() : 0);
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list is written as a marker, and createTypedArrayList then returns null, so null
        // survives the round trip.
        dest.writeTypedList(this.qualityFeatureList);
        // Ordinal with -1 for null; the reading side must use the same LogLevel constant order.
        dest.writeInt(this.logLevel == null ? -1 : this.logLevel.ordinal());
    }

    /**
     * Reads the list first and then the level, matching writeToParcel.
     */
    protected PictureShot(Parcel in) {
        this.qualityFeatureList = in.createTypedArrayList(EmmiQualityFeature.CREATOR);
        int tmpLogLevel = in.readInt();
        this.logLevel = tmpLogLevel == -1 ? null : LogLevel.values()[tmpLogLevel];
    }

    public static final Parcelable.Creator<PictureShot> CREATOR = new Parcelable.Creator<PictureShot>() {
        @Override
        public PictureShot createFromParcel(Parcel source) {
            return new PictureShot(source);
        }

        @Override
        public PictureShot[] newArray(int size) {
            return new PictureShot[size];
        }
    };
}
