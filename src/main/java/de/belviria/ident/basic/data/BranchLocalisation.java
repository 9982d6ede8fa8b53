/*
 * Holds a branch's map position as latitude and longitude plus a whole-number distance, each
 * mapped from a JSON key. BranchDetail reads the two coordinates to place its map marker. equals,
 * hashCode and the Parcel round trip all use the same three fields, written and read as long,
 * double, double in that order.
 */
package de.belviria.ident.basic.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Branch location.
 */
public class BranchLocalisation implements Parcelable {

    /**
     * The distance.
     */
    @SerializedName("distance")
    protected long distance;

    /**
     * The latitude.
     */
    @SerializedName("latitude")
    protected double latitude;

    /**
     * The longitude.
     */
    @SerializedName("longitude")
    protected double longitude;

    /**
     * Default constructor.
     */
    public BranchLocalisation(){
        //Nix to do.
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || BranchLocalisation.class != o.getClass()) return false;

        BranchLocalisation that = (BranchLocalisation) o;

        // Distance is a primitive long, so plain inequality is enough here.
        if (distance != that.distance) return false;
        // Double.compare rather than ==, so NaN matches NaN and 0.0 differs from -0.0; this keeps
        // equals consistent with the bit-based hash below.
        if (Double.compare(that.latitude, latitude) != 0) return false;
        return Double.compare(that.longitude, longitude) == 0;

    }

    /**
     * Gets the distance.
     *
     * @return distance.
     */
    public long getDistance() {
        return distance;
    }

    /**
     * Gets the latitude.
     *
     * @return latitude.
     */
    public double getLatitude() {
        return latitude;
    }

    /**
     * Gets the longitude.
     *
     * @return longitude.
     */
    public double getLongitude() {
        return longitude;
    }

    @Override
    public int hashCode() {
        int result;
        long temp;
        // Folds the 64-bit distance into an int by XOR of its high and low halves; for example a
        // distance of 5 gives 5, since its high half is zero.
        result = (int) (distance ^ (distance >>> 32));
        // doubleToLongBits turns each coordinate into its bit pattern, which is then folded the
        // same way as the distance.
        temp = Double.doubleToLongBits(latitude);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(longitude);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        return result;
    }

    @Override
    public String toString() {
        return "BranchLocalisation{" +
                "distance=" + distance +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                '}';
    }

    // PARCELABLE

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Read back in this order by the Parcel constructor; primitives need no null handling.
        dest.writeLong(this.distance);
        dest.writeDouble(this.latitude);
        dest.writeDouble(this.longitude);
    }

    /**
     * Constructor for the {@link Parcelable}.
     *
     * @param in The {@link Parcel}.
     */
    protected BranchLocalisation(Parcel in) {
        this.distance = in.readLong();
        this.latitude = in.readDouble();
        this.longitude = in.readDouble();
    }

    /**
     * {@link Parcelable} Creator.
     */
    public static final Parcelable.Creator<BranchLocalisation> CREATOR = new Parcelable.Creator<BranchLocalisation>() {
        @Override
        public BranchLocalisation createFromParcel(Parcel source) {
            return new BranchLocalisation(source);
        }

        @Override
        public BranchLocalisation[] newArray(int size) {
            return new BranchLocalisation[size];
        }
    };
}
