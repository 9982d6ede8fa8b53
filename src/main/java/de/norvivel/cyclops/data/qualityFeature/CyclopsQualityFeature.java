/*
 * Describes one quality check as an on/off switch, a processor kind and an array of float
 * thresholds, and carries it through Android Parcels. Fields are filled through the setters after
 * the no-argument constructor. The parcel constructor restores them in exactly the order
 * writeToParcel wrote them. Equality and hashing compare the threshold array by content, so two
 * instances with equal arrays held in different array objects are equal.
 */
package de.norvivel.cyclops.data.qualityFeature;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public class CyclopsQualityFeature implements Parcelable {

    private boolean enable;
    /**
     * Stored by reference: the setter keeps the caller's array and the getter hands that same
     * array back, so later edits to it also change equals and hashCode.
     */
    private float[] threshold;
    private ProcessorType processorType;

    public CyclopsQualityFeature() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Requires an exact class match rather than instanceof, so a subclass instance never
        // equals a base instance.
        if (o == null || CyclopsQualityFeature.class != o.getClass()) {
            return false;
        }
        CyclopsQualityFeature that = (CyclopsQualityFeature) o;
        if (enable != that.enable) {
            return false;
        }
        if (processorType != that.processorType) {
            return false;
        }
        return Arrays.equals(threshold, that.threshold);
    }

    public ProcessorType getProcessorType() {
        return processorType;
    }

    public float[] getThreshold() {
        return threshold;
    }

    @Override
    public int hashCode() {
        int result = (enable ? 1 : 0);
        result = 31 * result + (processorType != null ? processorType.hashCode() : 0);
        result = 31 * result + Arrays.hashCode(threshold);
        return result;
    }

    public boolean isEnabled() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setProcessorType(ProcessorType processorType) {
        this.processorType = processorType;
    }

    public void setThreshold(float[] threshold) {
        this.threshold = threshold;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.enable ? (byte) 1 : (byte) 0);
        // The enum is written by ordinal, with -1 standing for null. Reordering or inserting
        // ProcessorType constants changes what earlier parcels read back as.
        dest.writeInt(this.processorType == null ? -1 : this.processorType.ordinal());
        dest.writeFloatArray(this.threshold);
    }

    protected CyclopsQualityFeature(Parcel in) {
        this.enable = in.readByte() != 0;
        int tmpProcessorType = in.readInt();
        this.processorType = tmpProcessorType == -1 ? null : ProcessorType.values()[tmpProcessorType];
        this.threshold = in.createFloatArray();
    }

    public static final Parcelable.Creator<CyclopsQualityFeature> CREATOR = new Parcelable.Creator<CyclopsQualityFeature>() {
        @Override
        public CyclopsQualityFeature createFromParcel(Parcel source) {
            return new CyclopsQualityFeature(source);
        }

        @Override
        public CyclopsQualityFeature[] newArray(int size) {
            return new CyclopsQualityFeature[size];
        }
    };
}
