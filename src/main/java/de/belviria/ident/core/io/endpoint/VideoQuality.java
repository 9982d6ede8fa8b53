/*
 * Carries the bit rate, frame rate and resolution that Gson reads from the config, and passes them
 * between components as a Parcel. The Parcel constructor reads the four ints in the same order
 * writeToParcel writes them. equals, hashCode and toString cover the same four fields.
 */
package de.belviria.ident.core.io.endpoint;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * The video stream settings of the app config; a value of 0 means the server gave none.
 */
public class VideoQuality implements Parcelable {

    @SerializedName("bitRate")
    private int bitRate;
    @SerializedName("frameRate")
    private int frameRate;
    @SerializedName("width")
    private int width;
    @SerializedName("height")
    private int height;

    public VideoQuality() {
    }

    /**
     * Reads bitRate, frameRate, width and height in exactly the order writeToParcel writes them;
     * changing one order without the other scrambles the values.
     */
    protected VideoQuality(Parcel in) {
        bitRate = in.readInt();
        frameRate = in.readInt();
        width = in.readInt();
        height = in.readInt();
    }

    public int getBitRate() {
        return bitRate;
    }

    public int getFrameRate() {
        return frameRate;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * True when any setting came from the server, but width and height count only as a pair: width
     * 1280 with height 0 and no bit or frame rate gives false.
     */
    public boolean hasVideoQualityEntries() {
        return bitRate > 0 || frameRate > 0 || (width > 0 && height > 0);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        VideoQuality that = (VideoQuality) o;
        return bitRate == that.bitRate && frameRate == that.frameRate && width == that.width && height == that.height;
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields that equals compares, so equal objects get equal hashes.
        return Objects.hash(bitRate, frameRate, width, height);
    }

    @Override
    public String toString() {
        return "VideoQuality{bitRate=" + bitRate + ", frameRate=" + frameRate + ", width=" + width + ", height=" + height + '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(bitRate);
        dest.writeInt(frameRate);
        dest.writeInt(width);
        dest.writeInt(height);
    }

    public static final Creator<VideoQuality> CREATOR = new Creator<VideoQuality>() {
        @Override
        public VideoQuality createFromParcel(Parcel source) {
            return new VideoQuality(source);
        }

        @Override
        public VideoQuality[] newArray(int size) {
            return new VideoQuality[size];
        }
    };
}
