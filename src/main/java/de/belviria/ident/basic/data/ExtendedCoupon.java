/*
 * Extends a Coupon with a case id fixed at construction and an optional file that can be attached
 * later. Construction copies every Coupon field through the Coupon copy constructor, then requires
 * a non-null case id. Equality, hashing and parceling all call the Coupon versions first and then
 * add the two extra fields.
 */
package de.belviria.ident.basic.data;

import android.os.Parcel;
import android.os.Parcelable;

import de.belviria.ident.util.Preconditions;

import java.io.File;

public class ExtendedCoupon extends Coupon implements Parcelable {

    private final String caseId;
    private File couponFile;

    /**
     * Constructor
     *
     * @param coupon coupon
     * @param caseId case id
     */
    public ExtendedCoupon(final Coupon coupon, final String caseId) {
        super(coupon);
        Preconditions.checkNotNull(caseId);
        this.caseId = caseId;
    }

    /**
     * Getter
     *
     * @return CouponCaseId string
     */
    public String getCaseId() {
        return this.caseId;
    }

    /**
     * Getter
     *
     * @return CouponFile file
     */
    public File getCouponFile() {
        return this.couponFile;
    }

    /**
     * Setter
     *
     * @param couponFile the couponFile to set
     */
    public void setCouponFile(final File couponFile) {
        // couponFile takes part in equals and hashCode, so changing it while the object sits in a
        // hash-based collection leaves it stored under its old hash.
        this.couponFile = couponFile;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }

        // Exact class match first, then the seven Coupon fields via super.equals, then caseId and
        // couponFile.
        if (null == o || ExtendedCoupon.class != o.getClass()) {
            return false;
        }

        if (!super.equals(o)) {
            return false;
        }

        final ExtendedCoupon that = (ExtendedCoupon) o;
        if (null != this.caseId ? !this.caseId.equals(that.caseId) : null != that.caseId) {
            return false;
        }

        return null != this.couponFile ? this.couponFile.equals(that.couponFile) : null == that.couponFile;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();

        result = 31 * result + (null != this.caseId ? this.caseId.hashCode() : 0);

        result = 31 * result + (null != this.couponFile ? this.couponFile.hashCode() : 0);

        return result;
    }

    @Override
    public String toString() {
        return "ExtendedCoupon{" + "caseId='" + this.caseId + '\'' + ", couponFile=" + this.couponFile + '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // Coupon's seven strings go first, then caseId, then the File as a Serializable; the
        // Parcel constructor reads in the same order, and a null file is written and read back as
        // null.
        super.writeToParcel(dest, flags);
        dest.writeString(this.caseId);
        dest.writeSerializable(this.couponFile);
    }

    protected ExtendedCoupon(final Parcel in) {
        super(in);
        this.caseId = in.readString();
        // The cast holds because writeToParcel only ever stores a File or null in this slot.
        this.couponFile = (File) in.readSerializable();
    }

    public static final Parcelable.Creator<ExtendedCoupon> CREATOR = new Parcelable.Creator<ExtendedCoupon>() {
        @Override
        public ExtendedCoupon createFromParcel(final Parcel source) {
            return new ExtendedCoupon(source);
        }

        @Override
        public ExtendedCoupon[] newArray(final int size) {
            return new ExtendedCoupon[size];
        }
    };
}
