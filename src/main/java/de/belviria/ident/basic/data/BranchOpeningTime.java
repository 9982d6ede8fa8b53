/*
 * Holds one opening-time entry for a branch: a days string and a list of time strings, both mapped
 * from JSON keys. BranchDetail keeps a list of these entries and parcels it as a typed list
 * through CREATOR. equals and hashCode use both fields, and the Parcel round trip writes and reads
 * days first, then the time list.
 */
package de.belviria.ident.basic.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Opening time for a branch.
 */
public class BranchOpeningTime implements Parcelable {

    /**
     * The days.
     */
    @SerializedName("days")
    protected String days;

    /**
     * The times.
     */
    @SerializedName("times")
    protected List<String> times = new ArrayList<>();

    /**
     * Default constructor.
     *
     */
    public BranchOpeningTime() {
        // Nix to do.
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || BranchOpeningTime.class != o.getClass()) return false;

        BranchOpeningTime that = (BranchOpeningTime) o;

        // Two null days values count as equal, while a null and a non-null one do not.
        if (days != null ? !days.equals(that.days) : that.days != null) return false;
        // The time list is compared in order, so the same times listed in a different order make
        // two entries unequal.
        return times != null ? times.equals(that.times) : that.times == null;

    }

    /**
     * Gets the days.
     *
     * @return days.
     */
    public String getDays() {
        return days;
    }

    /**
     * Gets the times.
     *
     * @return times.
     */
    public List<String> getTimes() {
        return times;
    }

    @Override
    public int hashCode() {
        int result = days != null ? days.hashCode() : 0;
        // List.hashCode is order-dependent, matching the ordered comparison in equals.
        result = 31 * result + (times != null ? times.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "BranchOpeningTime{" +
                "days='" + days + '\'' +
                ", times=" + times +
                '}';
    }

    // PARCELABLE

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.days);
        // writeStringList accepts a null list; createStringArrayList in the constructor then
        // returns null instead of a list.
        dest.writeStringList(this.times);
    }

    /**
     * Constructor for the {@link Parcelable}.
     *
     * @param in The {@link Parcel}.
     */
    protected BranchOpeningTime(Parcel in) {
        // Reads days and then times, the order writeToParcel used.
        this.days = in.readString();
        // Replaces the list the field starts with, so after unparcelling times holds exactly what
        // was written, including null.
        this.times = in.createStringArrayList();
    }

    /**
     * {@link Parcelable} Creator.
     */
    public static final Parcelable.Creator<BranchOpeningTime> CREATOR = new Parcelable.Creator<BranchOpeningTime>() {
        @Override
        public BranchOpeningTime createFromParcel(Parcel source) {
            return new BranchOpeningTime(source);
        }

        @Override
        public BranchOpeningTime[] newArray(int size) {
            return new BranchOpeningTime[size];
        }
    };
}
