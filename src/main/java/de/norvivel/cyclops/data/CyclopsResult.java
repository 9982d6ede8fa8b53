/*
 * Carries the outcome of a capture: the output file name, an optional QualityReport, a contour
 * tracking status and a flag telling whether detection was started. It is filled through setters
 * and can be sent across component boundaries as a Parcelable, where writeToParcel and the Parcel
 * constructor must agree on field order. Equality looks only at the file name and the quality
 * report.
 */
package de.norvivel.cyclops.data;

import android.os.Parcel;
import android.os.Parcelable;

import de.norvivel.cyclops.data.qualityFeature.QualityReport;
import de.norvivel.cyclops.imageprocessing.contourdetection.CDTrackingStatus;

public class CyclopsResult implements Parcelable {

    private String filename;
    private QualityReport qualityReportData;

    /**
     * Null until setCDTrackingStatus is called; parcelled as -1 in that case.
     */
    private CDTrackingStatus cdTrackingStatus;

    public CyclopsResult(String filename) {
        this.filename = filename;
    }

    /**
     * Not part of equals or hashCode, so results differing only in this flag compare equal.
     */
    private boolean wasDetectionStarted = false;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || CyclopsResult.class != o.getClass()) return false;
        CyclopsResult that = (CyclopsResult) o;
        // Both checks are null-safe: two null names or two null reports count as equal.
        if (filename != null ? !filename.equals(that.filename) : that.filename != null)
            return false;
        // The tracking status is ignored here as well, so equality depends only on filename and
        // report.
        return qualityReportData != null ? qualityReportData.equals(that.qualityReportData) : that.qualityReportData == null;
    }

    public CDTrackingStatus getCDTrackingStatus() {
        return cdTrackingStatus;
    }

    public String getFilename() {
        return filename;
    }

    public QualityReport getQualityReportData() {
        return qualityReportData;
    }

    /**
     * True only once a non-null report has been set or read from a parcel.
     */
    public boolean hasQualityReportData() {
        if (qualityReportData != null) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Combines the same two fields as equals with the factor 31, null giving 0.
        int result = filename != null ? filename.hashCode() : 0;
        result = 31 * result + (qualityReportData != null ? qualityReportData.hashCode() : 0);
        return result;
    }

    public void setCDTrackingStatus(CDTrackingStatus cdTrackingStatus) {
        this.cdTrackingStatus = cdTrackingStatus;
    }

    public void setDetectionWasStarted(boolean detectionStarted) {
        this.wasDetectionStarted = detectionStarted;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public void setQualityReportData(QualityReport qualityReportData) {
        this.qualityReportData = qualityReportData;
    }

    public boolean wasDetectionStarted() {
        return wasDetectionStarted;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here must match the Parcel constructor: name, report, flag byte, then status
        // ordinal or -1.
        dest.writeString(this.filename);
        dest.writeParcelable(this.qualityReportData, flags);
        dest.writeByte((byte) (this.wasDetectionStarted ? 1 : 0));
        dest.writeInt(this.cdTrackingStatus == null ? -1 : this.cdTrackingStatus.ordinal());
    }

    public CyclopsResult() {
    }

    protected CyclopsResult(Parcel in) {
        this.filename = in.readString();
        // The QualityReport class loader lets the parcel locate the report's creator; a null
        // report written here comes back as null.
        this.qualityReportData = in.readParcelable(QualityReport.class.getClassLoader());
        this.wasDetectionStarted = in.readByte() != 0;
        int tmpCdTrackingStatus = in.readInt();
        // -1 restores a null status; other values index CDTrackingStatus.values().
        this.cdTrackingStatus = tmpCdTrackingStatus == -1 ? null : CDTrackingStatus.values()[tmpCdTrackingStatus];
    }

    public static final Parcelable.Creator<CyclopsResult> CREATOR = new Parcelable.Creator<CyclopsResult>() {
        @Override
        public CyclopsResult createFromParcel(Parcel source) {
            return new CyclopsResult(source);
        }

        @Override
        public CyclopsResult[] newArray(int size) {
            return new CyclopsResult[size];
        }
    };
}
