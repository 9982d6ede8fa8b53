/*
 * Wraps a single Image that Gson reads from the JSON key "image" and passes it between Android
 * components as a Parcelable. It counts as valid only when that Image exists and reports itself
 * valid.
 */
package de.belviria.ident.basic.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class DownloadCoupon implements Parcelable {

    @SerializedName("image")
    protected Image image;

    public DownloadCoupon() {
    }

    public Image getImage() {
        return this.image;
    }

    public boolean isValid() {
        // Short-circuits on a null image, so Image.isValid, which tests for a non-empty target, is
        // reached only when an image is present.
        return null != this.image && this.image.isValid();
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }

        if (null == o || DownloadCoupon.class != o.getClass()) {
            return false;
        }

        final DownloadCoupon that = (DownloadCoupon) o;

        return (null != this.image) ? this.image.equals(that.image) : null == that.image;
    }

    @Override
    public int hashCode() {
        return (null != this.image) ? this.image.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "DownloadCoupon{" + "image=" + this.image + '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // writeParcelable records the Image class name, so the reader below needs Image's class
        // loader to find that class again.
        dest.writeParcelable(this.image, flags);
    }

    protected DownloadCoupon(final Parcel in) {
        this.image = in.readParcelable(Image.class.getClassLoader());
    }

    public static final Parcelable.Creator<DownloadCoupon> CREATOR = new Parcelable.Creator<DownloadCoupon>() {
        @Override
        public DownloadCoupon createFromParcel(final Parcel source) {
            return new DownloadCoupon(source);
        }

        @Override
        public DownloadCoupon[] newArray(final int size) {
            return new DownloadCoupon[size];
        }
    };
}
