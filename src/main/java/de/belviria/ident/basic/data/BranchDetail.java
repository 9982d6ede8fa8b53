/*
 * Describes one branch as received from JSON: its address, type, denotation, external marker, id,
 * map position and a list of opening-time entries. getFullAddress delegates to
 * BranchAddress.getAddress, and toMarkerOptions turns the localisation's latitude and longitude
 * into a Google Maps marker titled with the denotation, so each needs its nested object to be
 * present. equals and hashCode cover all seven fields and compare the opening times as an ordered
 * list. The Parcel round trip writes nested objects with writeParcelable, strings with writeString
 * and the opening times as a typed list, and the constructor must read them back in the same
 * order.
 */
package de.belviria.ident.basic.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Branches describing.
 */
public class BranchDetail implements Parcelable {

    /**
     * The address of the branch.
     */
    @SerializedName("address")
    protected BranchAddress branchAddress;

    /**
     * The type of the branch.
     */
    @SerializedName("branchType")
    protected String branchType;

    /**
     * The denotation.
     */
    @SerializedName("denotation")
    protected String denotation;

    /**
     * The external marker.
     */
    @SerializedName("externalMarker")
    protected String externalMarker;

    /**
     * The id.
     */
    @SerializedName("id")
    protected String id;

    /**
     * The location.
     */
    @SerializedName("localisation")
    protected BranchLocalisation localisation;

    /**
     * The opening time.
     */
    @SerializedName("openingTime")
    protected List<BranchOpeningTime> openingTime = new ArrayList<>();

    /**
     * Default constructor.
     */
    public BranchDetail() {
        // Nix to do.
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || BranchDetail.class != o.getClass()) return false;

        BranchDetail that = (BranchDetail) o;

        // Each field is compared null-safely; the first mismatch returns false without checking
        // the rest.
        if (branchAddress != null ? !branchAddress.equals(that.branchAddress) : that.branchAddress != null)
            return false;
        if (branchType != null ? !branchType.equals(that.branchType) : that.branchType != null) return false;
        if (denotation != null ? !denotation.equals(that.denotation) : that.denotation != null) return false;
        if (externalMarker != null ? !externalMarker.equals(that.externalMarker) : that.externalMarker != null)
            return false;
        if (id != null ? !id.equals(that.id) : that.id != null) return false;
        if (localisation != null ? !localisation.equals(that.localisation) : that.localisation != null) return false;
        // List.equals compares element by element in order, so the same opening times in a
        // different order make two details unequal.
        return openingTime != null ? openingTime.equals(that.openingTime) : that.openingTime == null;

    }

    /**
     * Gets the branchAddress.
     *
     * @return branchAddress.
     */
    public BranchAddress getBranchAddress() {
        return branchAddress;
    }

    /**
     * Gets the branchType.
     *
     * @return branchType.
     */
    public String getBranchType() {
        return branchType;
    }

    /**
     * Gets the denotation.
     *
     * @return denotation.
     */
    public String getDenotation() {
        return denotation;
    }

    /**
     * Gets the externalMarker.
     *
     * @return externalMarker.
     */
    public String getExternalMarker() {
        return externalMarker;
    }

    /**
     * Gets the full address of the branch.
     *
     * @return The address.
     */
    public String getFullAddress() {
        // Requires a non-null branchAddress, since getAddress is called on it directly. The result
        // keeps the trailing space that getAddress appends after the last included part.
        return getBranchAddress().getAddress();
    }

    /**
     * Gets the id.
     *
     * @return id.
     */
    public String getId() {
        return id;
    }

    /**
     * Gets the localisation.
     *
     * @return localisation.
     */
    public BranchLocalisation getLocalisation() {
        return localisation;
    }

    /**
     * Gets the openingTime.
     *
     * @return openingTime.
     */
    public List<BranchOpeningTime> getOpeningTime() {
        return openingTime;
    }

    @Override
    public int hashCode() {
        int result = branchAddress != null ? branchAddress.hashCode() : 0;
        result = 31 * result + (branchType != null ? branchType.hashCode() : 0);
        result = 31 * result + (denotation != null ? denotation.hashCode() : 0);
        result = 31 * result + (externalMarker != null ? externalMarker.hashCode() : 0);
        result = 31 * result + (id != null ? id.hashCode() : 0);
        result = 31 * result + (localisation != null ? localisation.hashCode() : 0);
        // List.hashCode depends on element order, which matches the ordered comparison in equals.
        result = 31 * result + (openingTime != null ? openingTime.hashCode() : 0);
        return result;
    }

    /**
     * Gets a {@link MarkerOptions}.
     *
     * @return A {@code MarkerOption}.
     */
    public MarkerOptions toMarkerOptions() {
        // Requires a non-null localisation, because both coordinates are read from it. Latitude
        // and longitude become the marker's LatLng position and the denotation becomes its title,
        // so a null denotation gives a marker with a null title.
        return new MarkerOptions().position(new LatLng(getLocalisation().getLatitude(), getLocalisation().getLongitude())).title(denotation);
    }

    @Override
    public String toString() {
        return "BranchDetail{" +
                "branchAddress=" + branchAddress +
                ", mBranchType='" + branchType + '\'' +
                ", denotation='" + denotation + '\'' +
                ", externalMarker='" + externalMarker + '\'' +
                ", id='" + id + '\'' +
                ", localisation=" + localisation +
                ", openingTime=" + openingTime +
                '}';
    }

    // PARCELABLE

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Nested objects are written with writeParcelable, which records their class so the
        // reading side can rebuild them.
        dest.writeParcelable(this.branchAddress, flags);
        dest.writeString(this.branchType);
        dest.writeString(this.denotation);
        dest.writeString(this.externalMarker);
        dest.writeString(this.id);
        dest.writeParcelable(this.localisation, flags);
        // writeTypedList writes the list size and then each element through its own writeToParcel;
        // the constructor reverses this with createTypedArrayList and BranchOpeningTime.CREATOR.
        dest.writeTypedList(this.openingTime);
    }

    /**
     * Constructor for the {@link Parcelable}.
     *
     * @param in The {@link Parcel}.
     */
    protected BranchDetail(Parcel in) {
        // Reads in the exact write order: address, type, denotation, external marker, id,
        // localisation, opening times. Each nested Parcelable is given its own class loader so its
        // class can be resolved.
        this.branchAddress = in.readParcelable(BranchAddress.class.getClassLoader());
        this.branchType = in.readString();
        this.denotation = in.readString();
        this.externalMarker = in.readString();
        this.id = in.readString();
        this.localisation = in.readParcelable(BranchLocalisation.class.getClassLoader());
        // Replaces the empty list the field starts with; if a null list was written,
        // createTypedArrayList returns null here, so the field can end up null after unparcelling.
        this.openingTime = in.createTypedArrayList(BranchOpeningTime.CREATOR);
    }

    /**
     * {@link Parcelable} Creator.
     */
    public static final Parcelable.Creator<BranchDetail> CREATOR = new Parcelable.Creator<BranchDetail>() {
        @Override
        public BranchDetail createFromParcel(Parcel source) {
            return new BranchDetail(source);
        }

        @Override
        public BranchDetail[] newArray(int size) {
            return new BranchDetail[size];
        }
    };
}
