/*
 * Holds one integer blur measure, set only by its constructors. It compares, hashes and parcels by
 * that value alone.
 */
package de.norvivel.cyclops.data.qualityFeature;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public class QualityReport implements Parcelable {

    private int blurryFactor;

    public QualityReport(int blurryFactor) {
        this.blurryFactor = blurryFactor;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || QualityReport.class != o.getClass()) return false;
        QualityReport report = (QualityReport) o;
        return blurryFactor == report.blurryFactor;
    }

    public int getBlurryFactor() {
        return blurryFactor;
    }

    @Override
    public int hashCode() {
        // Objects.hash boxes the int into a one-element array, which gives 31 plus the value; for
        // example, a factor of 5 hashes to 36.
        return Objects.hash(blurryFactor);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.blurryFactor);
    }

    /**
     * Reads the single int that writeToParcel wrote, so both methods must change together if
     * fields are added.
     */
    protected QualityReport(Parcel in) {
        this.blurryFactor = in.readInt();
    }

    public static final Parcelable.Creator<QualityReport> CREATOR = new Parcelable.Creator<QualityReport>() {
        @Override
        public QualityReport createFromParcel(Parcel source) {
            return new QualityReport(source);
        }

        @Override
        public QualityReport[] newArray(int size) {
            return new QualityReport[size];
        }
    };
}
