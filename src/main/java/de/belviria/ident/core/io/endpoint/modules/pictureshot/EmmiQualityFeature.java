/*
 * Holds one image-quality check as read from JSON: whether it is enabled, whether it is visible,
 * which processor runs it and its threshold values. Gson fills the fields by their serialized
 * names, and the setters expose the same fields to code. The Parcelable members carry the object
 * between Android components in a fixed field order. The threshold array is copied on every get
 * and set, so no caller shares it with the instance.
 */
package de.belviria.ident.core.io.endpoint.modules.pictureshot;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import de.norvivel.cyclops.data.qualityFeature.ProcessorType;

import java.util.Arrays;

public class EmmiQualityFeature implements Parcelable {
    @SerializedName("enable")
    private boolean enable;
    @SerializedName("visible")
    private boolean visible;
    @SerializedName("processor")
    private ProcessorType processorType;
    @SerializedName("threshold")
    private float[] threshold;

    public EmmiQualityFeature() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || EmmiQualityFeature.class != o.getClass()) {
            return false;
        }

        EmmiQualityFeature that = (EmmiQualityFeature) o;

        if (enable != that.enable) {
            return false;
        }
        if (visible != that.visible) {
            return false;
        }
        if (processorType != null ? !processorType.equals(that.processorType) : that.processorType != null) {
            return false;
        }
        // Arrays.equals compares element by element, so two instances holding separate arrays
        // {0.5f, 0.8f} are equal, and two null arrays also count as equal.
        return Arrays.equals(threshold, that.threshold);
    }

    public ProcessorType getProcessorType() {
        return processorType;
    }

    public float[] getThreshold() {
        // Returns a fresh copy, so a caller editing the result cannot change this feature's
        // thresholds; null stays null.
        return threshold != null ? threshold.clone() : null;
    }

    @Override
    public int hashCode() {
        int result = (enable ? 1 : 0);
        result = 31 * result + (visible ? 1 : 0);
        result = 31 * result + (processorType != null ? processorType.hashCode() : 0);
        result = 31 * result + Arrays.hashCode(threshold);
        return result;
    }

    public boolean isEnable() {
        return enable;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setProcessorType(ProcessorType processorType) {
        this.processorType = processorType;
    }

    public void setThreshold(float[] threshold) {
        // Keeps a copy of the caller's array; the argument must not be null, since clone() on null
        // throws NullPointerException.
        this.threshold = threshold.clone();
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.enable ? (byte) 1 : (byte) 0);
        dest.writeByte(this.visible ? (byte) 1 : (byte) 0);
        // The enum travels as its ordinal, with -1 for null, so both sides must share the same
        // ProcessorType constant order; a constant at position 2 writes 2 and is read back as
        // values()[2].
        dest.writeInt(this.processorType == null ? -1 : this.processorType.ordinal());
        dest.writeFloatArray(this.threshold);
    }

    /**
     * Reads in exactly the order writeToParcel wrote: two bytes, the ordinal int, then the float
     * array; changing one side alone shifts every later read.
     */
    protected EmmiQualityFeature(Parcel in) {
        this.enable = in.readByte() != 0;
        this.visible = in.readByte() != 0;
        int tmpProcessorType = in.readInt();
        this.processorType = tmpProcessorType == -1 ? null : ProcessorType.values()[tmpProcessorType];
        this.threshold = in.createFloatArray();
    }

    public static final Parcelable.Creator<EmmiQualityFeature> CREATOR = new Parcelable.Creator<EmmiQualityFeature>() {
        @Override
        public EmmiQualityFeature createFromParcel(Parcel source) {
            return new EmmiQualityFeature(source);
        }

        @Override
        public EmmiQualityFeature[] newArray(int size) {
            return new EmmiQualityFeature[size];
        }
    };
}
