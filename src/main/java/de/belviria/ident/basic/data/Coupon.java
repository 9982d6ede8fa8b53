/*
 * Holds one coupon as seven string fields that Gson fills from the JSON keys named in
 * @SerializedName, and passes it between Android components as a Parcelable. The copy constructor,
 * equals, hashCode, toString and both parcel methods all walk the same seven fields in the same
 * order: title, description, footer, accountingNumber, referenceId, mimeType and image data.
 * writeToParcel and the Parcel constructor must keep that order in step, because a Parcel stores
 * values by position, not by name. ExtendedCoupon builds on this class through the copy
 * constructor and the parcel methods.
 */
package de.belviria.ident.basic.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import de.belviria.ident.util.Preconditions;

public class Coupon implements Parcelable {

    @SerializedName("title")
    protected String title;

    @SerializedName("description")
    protected String description;

    @SerializedName("footer")
    protected String footer;

    @SerializedName("accountingNumber")
    protected String accountingNumber;

    @SerializedName("referenceId")
    protected String referenceId;

    @SerializedName("mimeType")
    protected String mimeType;

    /**
     * The JSON key is "data", not the field name, so renaming the field leaves the mapping intact
     * but changing the annotation breaks it.
     */
    @SerializedName("data")
    protected String base64ImageData;

    /**
     * Copy constructor
     *
     * @param source source
     */
    public Coupon(final Coupon source) {
        // The source is checked before any getter runs; the seven values are then shared by
        // reference, which is harmless because Java strings are immutable.
        Preconditions.checkNotNull(source);

        this.title = source.getTitle();
        this.description = source.getDescription();
        this.footer = source.getFooter();
        this.accountingNumber = source.getAccountingNumber();
        this.referenceId = source.getReferenceId();
        this.mimeType = source.getMimeType();
        this.base64ImageData = source.getBase64ImageData();
    }

    /**
     * Getter
     *
     * @return CouponAccountingNumber string
     */
    public String getAccountingNumber() {
        return this.accountingNumber;
    }

    /**
     * Getter
     *
     * @return CouponBase64ImageData string
     */
    public String getBase64ImageData() {
        return this.base64ImageData;
    }

    /**
     * Getter
     *
     * @return CouponDescription string
     */
    public String getDescription() {
        return this.description;
    }

    /**
     * Getter
     *
     * @return CouponFooter string
     */
    public String getFooter() {
        return this.footer;
    }

    /**
     * Getter
     *
     * @return CouponMimeType string
     */
    public String getMimeType() {
        return this.mimeType;
    }

    /**
     * Getter
     *
     * @return CouponReferenceId string
     */
    public String getReferenceId() {
        return this.referenceId;
    }

    /**
     * Getter
     *
     * @return CouponTitle string
     */
    public String getTitle() {
        return this.title;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }

        // Using getClass() rather than instanceof means a Coupon never equals an ExtendedCoupon
        // even when all seven shared fields match, which keeps equals symmetric with the
        // subclass's stricter check.
        if (null == o || getClass() != o.getClass()) {
            return false;
        }

        final Coupon that = (Coupon) o;
        // Each comparison treats two nulls as equal and a null against a value as unequal; the
        // first mismatch returns false.
        if (null != this.title ? !this.title.equals(that.title) : null != that.title) {
            return false;
        }

        if (null != this.description ? !this.description.equals(that.description) : null != that.description) {
            return false;
        }

        if (null != this.footer ? !this.footer.equals(that.footer) : null != that.footer) {
            return false;
        }

        if (null != this.accountingNumber ? !this.accountingNumber.equals(that.accountingNumber) :
            null != that.accountingNumber) {
            return false;
        }

        if (null != this.referenceId ? !this.referenceId.equals(that.referenceId) : null != that.referenceId) {
            return false;
        }

        if (null != this.mimeType ? !this.mimeType.equals(that.mimeType) : null != that.mimeType) {
            return false;
        }

        return null != this.base64ImageData ? this.base64ImageData.equals(that.base64ImageData) :
            null == that.base64ImageData;
    }

    @Override
    public int hashCode() {
        // Combines the same seven fields that equals compares, null counted as 0, multiplying by
        // 31 before each step, so equal coupons always hash alike and overflow simply wraps; with
        // only title "A" (hash 65) set, the result is 65 times 31 to the sixth power, wrapped to
        // int.
        int result = (null != this.title ? this.title.hashCode() : 0);

        result = 31 * result + (null != this.description ? this.description.hashCode() : 0);

        result = 31 * result + (null != this.footer ? this.footer.hashCode() : 0);

        result = 31 * result + (null != this.accountingNumber ? this.accountingNumber.hashCode() : 0);

        result = 31 * result + (null != this.referenceId ? this.referenceId.hashCode() : 0);

        result = 31 * result + (null != this.mimeType ? this.mimeType.hashCode() : 0);

        result = 31 * result + (null != this.base64ImageData ? this.base64ImageData.hashCode() : 0);

        return result;
    }

    @Override
    public String toString() {
        // The output includes the whole Base64 string, so its length grows with the image.
        return "Coupon{" + "title='" + this.title + '\'' + ", description='" + this.description + '\'' + ", footer='" +
            this.footer + '\'' + ", accountingNumber='" + this.accountingNumber + '\'' + ", referenceId='" +
            this.referenceId + '\'' + ", mimeType='" + this.mimeType + '\'' + ", base64ImageData='" +
            this.base64ImageData + '\'' + '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // This write order must match the read order in the Parcel constructor below; a null
        // string is written and read back as null.
        dest.writeString(this.title);
        dest.writeString(this.description);
        dest.writeString(this.footer);
        dest.writeString(this.accountingNumber);
        dest.writeString(this.referenceId);
        dest.writeString(this.mimeType);
        dest.writeString(this.base64ImageData);
    }

    /**
     * Leaves every field null; Gson can use this constructor and then set the annotated fields
     * from JSON.
     */
    public Coupon() {
    }

    protected Coupon(final Parcel in) {
        this.title = in.readString();
        this.description = in.readString();
        this.footer = in.readString();
        this.accountingNumber = in.readString();
        this.referenceId = in.readString();
        this.mimeType = in.readString();
        this.base64ImageData = in.readString();
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild Coupon objects from a Parcel.
     */
    public static final Parcelable.Creator<Coupon> CREATOR = new Parcelable.Creator<Coupon>() {
        @Override
        public Coupon createFromParcel(final Parcel source) {
            return new Coupon(source);
        }

        @Override
        public Coupon[] newArray(final int size) {
            return new Coupon[size];
        }
    };
}
