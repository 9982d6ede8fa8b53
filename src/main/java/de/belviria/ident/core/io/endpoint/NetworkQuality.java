package de.belviria.ident.core.io.endpoint;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Pair of thresholds for one connection metric. A key missing from the JSON leaves its threshold
 * at 0.
 */
public class NetworkQuality implements Parcelable
{
    /**
     * Value used as upper limit for the quality, i.e. such a value indicates a low quality of the network.
     */
    @SerializedName("high")
    int high;

    /**
     * Value used as upper limit for the quality, i.e. such a value is still suitable for connections yet not optimal.
     */
    @SerializedName("medium")
    int medium;

    public NetworkQuality()
    {
    }

    /**
     * Reads high, then medium, matching writeToParcel; swapping the order on either side would
     * swap the two thresholds.
     */
    protected NetworkQuality(Parcel in)
    {
        high = in.readInt();
        medium = in.readInt();
    }

    public static final Creator<NetworkQuality> CREATOR = new Creator<NetworkQuality>()
    {
        @Override
        public NetworkQuality createFromParcel(Parcel in)
        {
            return new NetworkQuality(in);
        }

        @Override
        public NetworkQuality[] newArray(int size)
        {
            return new NetworkQuality[size];
        }
    };

    public int getHigh()
    {
        return high;
    }

    public int getMedium()
    {
        return medium;
    }

    /**
     * Describes the kinds of special objects contained in this Parcelable instance's marshaled representation (e.g.
     * {@link android.os.ParcelFileDescriptor} instances).
     *
     * @return 0
     */
    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags)
    {
        parcel.writeInt(high);
        parcel.writeInt(medium);
    }
}
