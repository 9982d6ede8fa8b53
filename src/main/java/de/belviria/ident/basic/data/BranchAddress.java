/*
 * Holds a branch's postal address as four strings mapped from JSON keys and builds a single
 * display line from them. getAddress appends street, street number, zip and city in that order,
 * skipping any part that is null or empty and following each included part with WHITESPACE. The
 * same four fields drive equals, hashCode, toString and the Parcel round trip, whose write and
 * read orders must stay identical: city, street, street number, zip.
 */
package de.belviria.ident.basic.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

/**
 * Branch address.
 */
public class BranchAddress implements Parcelable {

    /**
     * The whitespace.
     */
    public static final String WHITESPACE = " ";

    /**
     * The city.
     */
    @SerializedName("city")
    protected String city;

    /**
     * The street.
     */
    @SerializedName("street")
    protected String street;

    /**
     * The streetNumber.
     */
    @SerializedName("streetNumber")
    protected String streetNumber;

    /**
     * The zip.
     */
    @SerializedName("zip")
    protected String zip;

    /**
     * Default constructor.
     */
    public BranchAddress() {
        //Nix to do.
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || BranchAddress.class != o.getClass()) return false;

        BranchAddress that = (BranchAddress) o;

        if (city != null ? !city.equals(that.city) : that.city != null) return false;
        if (street != null ? !street.equals(that.street) : that.street != null) return false;
        if (streetNumber != null ? !streetNumber.equals(that.streetNumber) : that.streetNumber != null) return false;
        return zip != null ? zip.equals(that.zip) : that.zip == null;

    }

    /**
     * Gets the full address.
     *
     * @return The address.
     */
    String getAddress() {
        // Package-private; reached from outside the package through BranchDetail.getFullAddress.
        // Example: street Main Street, number 5, zip 12345, city Town gives Main Street 5 12345
        // Town followed by one trailing space, because WHITESPACE is appended after every included
        // part, the last one too. With number and zip empty the result is Main Street Town plus a
        // trailing space, and with all four parts empty it is an empty string.
        final StringBuilder builder = new StringBuilder();
        // Uses the getters rather than the fields, so a subclass overriding a getter changes the
        // built line.
        if (!TextUtils.isEmpty(getStreet())) {
            builder.append(getStreet() + WHITESPACE);
        }
        if (!TextUtils.isEmpty(getStreetNumber())) {
            builder.append(getStreetNumber() + WHITESPACE);
        }
        if (!TextUtils.isEmpty(getZip())) {
            builder.append(getZip() + WHITESPACE);
        }
        if (!TextUtils.isEmpty(getCity())) {
            builder.append(getCity() + WHITESPACE);
        }
        return builder.toString();
    }

    /**
     * Gets the city.
     *
     * @return city.
     */
    public String getCity() {
        return city;
    }

    /**
     * Gets the street.
     *
     * @return street.
     */
    public String getStreet() {
        return street;
    }

    /**
     * Gets the streetNumber.
     *
     * @return streetNumber.
     */
    public String getStreetNumber() {
        return streetNumber;
    }

    /**
     * Gets the zip.
     *
     * @return zip.
     */
    public String getZip() {
        return zip;
    }

    @Override
    public int hashCode() {
        // Same four fields as equals, with null counted as 0, so equal addresses always share a
        // hash.
        int result = city != null ? city.hashCode() : 0;
        result = 31 * result + (street != null ? street.hashCode() : 0);
        result = 31 * result + (streetNumber != null ? streetNumber.hashCode() : 0);
        result = 31 * result + (zip != null ? zip.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "BranchAddress{" +
                "city='" + city + '\'' +
                ", street='" + street + '\'' +
                ", streetNumber='" + streetNumber + '\'' +
                ", zip='" + zip + '\'' +
                '}';
    }

    // PARCELABLE

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order city, street, streetNumber, zip must be matched exactly by the Parcel
        // constructor.
        dest.writeString(this.city);
        dest.writeString(this.street);
        dest.writeString(this.streetNumber);
        dest.writeString(this.zip);
    }

    /**
     * Constructor for the {@link Parcelable}.
     *
     * @param in The {@link Parcel}.
     */
    protected BranchAddress(Parcel in) {
        // Reads back in the order writeToParcel wrote; a null string written there comes back as
        // null.
        this.city = in.readString();
        this.street = in.readString();
        this.streetNumber = in.readString();
        this.zip = in.readString();
    }

    /**
     * {@link Parcelable} Creator.
     */
    public static final Parcelable.Creator<BranchAddress> CREATOR = new Parcelable.Creator<BranchAddress>() {
        @Override
        public BranchAddress createFromParcel(Parcel source) {
            return new BranchAddress(source);
        }

        @Override
        public BranchAddress[] newArray(int size) {
            return new BranchAddress[size];
        }
    };
}
