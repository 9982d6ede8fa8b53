/*
 * Holds six strings that Gson reads from the JSON keys id, type, text, action, target and
 * response, and carries them between Android components as a Parcelable. Only target drives
 * behavior here: isValid requires it to be non-empty, and getFormattedTarget returns it without a
 * leading slash. equals, hashCode, toString and the two parcel methods cover all six fields in the
 * same fixed order.
 */
package de.belviria.ident.basic.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class Image implements Parcelable {

    @SerializedName("id")
    protected String id;

    @SerializedName("type")
    protected String type;

    @SerializedName("text")
    protected String text;

    @SerializedName("action")
    protected String action;

    @SerializedName("target")
    protected String target;

    @SerializedName("response")
    protected String response;

    public Image() {
    }

    public String getAction() {
        return this.action;
    }

    /**
     * Requires a non-null target, since startsWith is called on it directly; check isValid first.
     * Only one leading slash is removed: "/coupons/7" becomes "coupons/7", "//x" becomes "/x", and
     * "coupons/7" comes back unchanged.
     */
    public String getFormattedTarget() {
        String newTarget = this.target;

        if (target.startsWith("/")) {
            newTarget = target.substring(1);
        }

        return newTarget;
    }

    public String getId() {
        return this.id;
    }

    public String getResponse() {
        return this.response;
    }

    public String getTarget() {
        return this.target;
    }

    public String getText() {
        return this.text;
    }

    public String getType() {
        return this.type;
    }

    public boolean isValid() {
        // TextUtils.isEmpty is true for both null and the empty string, so either one makes the
        // image invalid.
        return !TextUtils.isEmpty(target);
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }

        if (null == o || Image.class != o.getClass()) {
            return false;
        }

        final Image that = (Image) o;
        // Fields are compared in declaration order, with two nulls counted as equal; the first
        // mismatch returns false.
        if (null != this.id ? !this.id.equals(that.id) : null != that.id) {
            return false;
        }

        if (null != this.type ? !this.type.equals(that.type) : null != that.type) {
            return false;
        }

        if (null != this.text ? !this.text.equals(that.text) : null != that.text) {
            return false;
        }

        if (null != this.action ? !this.action.equals(that.action) : null != that.action) {
            return false;
        }

        if (null != this.target ? !this.target.equals(that.target) : null != that.target) {
            return false;
        }

        return null != this.response ? this.response.equals(that.response) : null == that.response;
    }

    @Override
    public int hashCode() {
        // Same scheme as Coupon.hashCode: each of the six fields, null as 0, folded in with a
        // multiplier of 31, covering exactly the fields equals compares.
        int result = (null != this.id ? this.id.hashCode() : 0);

        result = 31 * result + (null != this.type ? this.type.hashCode() : 0);

        result = 31 * result + (null != this.text ? this.text.hashCode() : 0);

        result = 31 * result + (null != this.action ? this.action.hashCode() : 0);

        result = 31 * result + (null != this.target ? this.target.hashCode() : 0);

        result = 31 * result + (null != this.response ? this.response.hashCode() : 0);

        return result;
    }

    @Override
    public String toString() {
        return "Image{" + "id='" + this.id + '\'' + ", type='" + this.type + '\'' + ", text='" + this.text + '\'' +
            ", action='" + this.action + '\'' + ", target='" + this.target + '\'' + ", response='" + this.response +
            '\'' + '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // The constructor below must read these six values in this exact order, since a Parcel
        // keeps no field names.
        dest.writeString(this.id);
        dest.writeString(this.type);
        dest.writeString(this.text);
        dest.writeString(this.action);
        dest.writeString(this.target);
        dest.writeString(this.response);
    }

    protected Image(final Parcel in) {
        this.id = in.readString();
        this.type = in.readString();
        this.text = in.readString();
        this.action = in.readString();
        this.target = in.readString();
        this.response = in.readString();
    }

    /**
     * Android rebuilds Image objects through this CREATOR, which DownloadCoupon reaches by passing
     * Image's class loader to readParcelable.
     */
    public static final Parcelable.Creator<Image> CREATOR = new Parcelable.Creator<Image>() {
        @Override
        public Image createFromParcel(final Parcel source) {
            return new Image(source);
        }

        @Override
        public Image[] newArray(final int size) {
            return new Image[size];
        }
    };
}
