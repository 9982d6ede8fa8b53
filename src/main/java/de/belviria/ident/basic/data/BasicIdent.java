/*
 * Holds a title, a description and a DownloadCoupon read from JSON through the Gson SerializedName
 * keys, and carries them between Android components as a Parcelable. isValid accepts an entry only
 * when both texts are non-empty and the coupon is present and valid itself. equals and hashCode
 * cover the same three fields, so entries with equal values also match in hash-based collections.
 * writeToParcel and the Parcel constructor must keep the same field order: title, description,
 * coupon.
 */
package de.belviria.ident.basic.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

/**
 * Ident entry.
 */
public class BasicIdent implements Parcelable {

    /**
     * The title.
     */
    @SerializedName("title")
    protected String title;

    /**
     * The description.
     */
    @SerializedName("description")
    protected String description;

    /**
     * The {@link DownloadCoupon}.
     */
    @SerializedName("downloadCoupon")
    protected DownloadCoupon downloadCoupon;

    /**
     * Default constructor.
     */
    public BasicIdent() {
        // Nix to do.
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Exact class match rather than instanceof, so a subclass instance is never equal to a
        // plain BasicIdent even with identical fields.
        if (o == null || BasicIdent.class != o.getClass()) return false;

        BasicIdent that = (BasicIdent) o;

        // Null-safe comparison: two null titles count as equal, while a null and a non-null title
        // do not.
        if (title != null ? !title.equals(that.title) : that.title != null) return false;
        if (description != null ? !description.equals(that.description) : that.description != null) return false;
        return downloadCoupon != null ? downloadCoupon.equals(that.downloadCoupon) : that.downloadCoupon == null;

    }

    /**
     * Gets the description.
     *
     * @return description.
     */
    public String getDescription() {
        return description;
    }

    /**
     * Gets the downloadCoupon.
     *
     * @return downloadCoupon.
     */
    public DownloadCoupon getDownloadCoupon() {
        return downloadCoupon;
    }

    /**
     * Gets the title.
     *
     * @return title.
     */
    public String getTitle() {
        return title;
    }

    @Override
    public int hashCode() {
        // Combines the same fields as equals with the usual multiplier 31; a null field
        // contributes 0, so an entry with all three fields null hashes to 0.
        int result = title != null ? title.hashCode() : 0;
        result = 31 * result + (description != null ? description.hashCode() : 0);
        result = 31 * result + (downloadCoupon != null ? downloadCoupon.hashCode() : 0);
        return result;
    }

    /**
     * Checks if {@code this} is valid.
     *
     * @return {@code True} on valid, otherwise {@code false}
     */
    public boolean isValid() {
        // TextUtils.isEmpty is true for null and for a zero-length string, so either makes the
        // entry invalid; the null check on the coupon comes before its isValid call, and
        // short-circuiting keeps that call from running on null.
        return !TextUtils.isEmpty(title) && !TextUtils.isEmpty(description) && downloadCoupon != null && downloadCoupon.isValid();
    }

    @Override
    public String toString() {
        return "BasicIdent{" +
                "title='" + title + '\'' +
                ", description='" + description + '\'' +
                ", downloadCoupon=" + downloadCoupon +
                '}';
    }

    // PARCELABLE

    /**
     * {@inheritDoc}
     */
    @Override
    public int describeContents() {
        // No file descriptors are written, so the contents flag is 0.
        return 0;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor; reading out of order would swap title and
        // description.
        dest.writeString(this.title);
        dest.writeString(this.description);
        dest.writeParcelable(this.downloadCoupon, flags);
    }

    /**
     * Constructor for the {@link Parcelable}.
     *
     * @param in The {@link Parcel}.
     */
    protected BasicIdent(Parcel in) {
        this.title = in.readString();
        this.description = in.readString();
        // The coupon's class loader is passed so the nested Parcelable's class can be resolved
        // when it is read back.
        this.downloadCoupon = in.readParcelable(DownloadCoupon.class.getClassLoader());
    }

    /**
     * {@link Parcelable} Creator.
     */
    public static final Parcelable.Creator<BasicIdent> CREATOR = new Parcelable.Creator<BasicIdent>() {
        @Override
        public BasicIdent createFromParcel(Parcel source) {
            return new BasicIdent(source);
        }

        @Override
        public BasicIdent[] newArray(int size) {
            return new BasicIdent[size];
        }
    };
}
