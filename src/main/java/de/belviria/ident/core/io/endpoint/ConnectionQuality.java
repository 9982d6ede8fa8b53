package de.belviria.ident.core.io.endpoint;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Class containing the connection quality parameters in order to check the quality of the network connection using
 * server side ids jitter, packet loss and average delay.
 */
@SuppressWarnings("unused")
public class ConnectionQuality implements Parcelable
{
    /**
     * Jitter of the connection.
     */
    @SerializedName("jitter")
    NetworkQuality jitter;

    /**
     * Average delay of the connection.
     */
    @SerializedName("latency")
    NetworkQuality latency;

    /**
     * Packet loss of the connection.
     */
    @SerializedName("packetLoss")
    NetworkQuality packetLoss;

    /**
     * Number of ping packets send at a ping event.
     */
    @SerializedName("pingCount")
    int pingCount;

    /**
     * Interval between two ping events.
     */
    @SerializedName("pingInterval")
    float pingInterval;

    /**
     * Target for pings.
     */
    @SerializedName("pingEndpoint")
    String pingEndpoint;

    /**
     * Feature flag whether connection quality measurement is enabled.
     */
    @SerializedName("enabled")
    boolean featureEnabled;

    /**
     * Starts with a zero ping count and interval, so hasConnectionQualityEntries returns false
     * until both are set to positive values.
     */
    public ConnectionQuality()
    {
        pingCount = 0;
        pingInterval = 0f;
    }

    /**
     * Must read in exactly the order writeToParcel writes: packet loss, then latency, then the
     * flag byte, then jitter, ping count, ping interval and ping endpoint. Parcels carry no field
     * names, so any mismatch shifts values.
     */
    protected ConnectionQuality(Parcel in)
    {
        packetLoss = in.readParcelable(NetworkQuality.class.getClassLoader());
        latency = in.readParcelable(NetworkQuality.class.getClassLoader());

        // writeToParcel writes 1 or 0; any nonzero byte reads back as true.
        featureEnabled = in.readByte() != 0;

        jitter = in.readParcelable(NetworkQuality.class.getClassLoader());
        pingCount = in.readInt();
        pingInterval = in.readFloat();
        pingEndpoint = in.readString();
    }

    public static final Creator<ConnectionQuality> CREATOR = new Creator<ConnectionQuality>()
    {
        @Override
        public ConnectionQuality createFromParcel(Parcel in)
        {
            return new ConnectionQuality(in);
        }

        @Override
        public ConnectionQuality[] newArray(int size)
        {
            return new ConnectionQuality[size];
        }
    };

    public static Parcelable.Creator<ConnectionQuality> getCREATOR()
    {
        return CREATOR;
    }

    /**
     * Interface method to determine the hash code of this object.
     *
     * @return this objects hash code.
     */
    @Override
    public int hashCode()
    {
        // Combines the same seven fields that equals compares, with null as 0, so equal objects
        // always hash alike.
        int result = (packetLoss != null) ? packetLoss.hashCode() : 0;

        result = 31 * result + ((latency != null) ? latency.hashCode() : 0);
        result = 31 * result + (featureEnabled ? 1 : 0);
        result = 31 * result + ((pingEndpoint != null) ? pingEndpoint.hashCode() : 0);
        result = 31 * result + pingCount;
        // 0f and -0f both give 0 here, although equals tells them apart. That only lets two
        // unequal objects share a hash, which the contract allows.
        result = 31 * result + ((pingInterval != 0) ? Float.floatToIntBits(pingInterval) : 0);
        result = 31 * result + ((jitter != null) ? jitter.hashCode() : 0);

        return result;
    }

    /**
     * Enhanced method to check equality of this and another object.
     *
     * @param obj other object to be compared with this one.
     *
     * @return {@code true} if both objects are equal, {@code false} if not.
     */
    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }

        if (obj == null)
        {
            return false;
        }

        // Requires an exact class match, so a subclass instance never equals a ConnectionQuality.
        if (ConnectionQuality.class != obj.getClass())
        {
            return false;
        }

        ConnectionQuality other = (ConnectionQuality) obj;

        if (featureEnabled != other.featureEnabled)
        {
            return false;
        }

        if (pingCount != other.pingCount)
        {
            return false;
        }

        // Float.compare treats NaN as equal to itself and 0f as different from -0f, unlike ==.
        if (Float.compare(other.pingInterval, pingInterval) != 0)
        {
            return false;
        }

        if (packetLoss != null ? !packetLoss.equals(other.packetLoss) : other.packetLoss != null)
        {
            return false;
        }

        if (latency != null ? !latency.equals(other.latency) : other.latency != null)
        {
            return false;
        }

        if (pingEndpoint != null ? !pingEndpoint.equals(other.pingEndpoint) : other.pingEndpoint != null)
        {
            return false;
        }

        return jitter != null ? jitter.equals(other.jitter) : other.jitter == null;
    }

    public NetworkQuality getJitter()
    {
        return jitter;
    }

    public NetworkQuality getLatency()
    {
        return latency;
    }

    public NetworkQuality getPacketLoss()
    {
        return packetLoss;
    }

    public int getPingCount()
    {
        return pingCount;
    }

    public String getPingEndpoint()
    {
        return pingEndpoint;
    }

    public float getPingInterval()
    {
        return pingInterval;
    }

    public boolean isFeatureEnabled()
    {
        return featureEnabled;
    }

    public void setFeatureEnabled(boolean featureEnabled)
    {
        this.featureEnabled = featureEnabled;
    }

    public void setJitter(NetworkQuality jitter)
    {
        this.jitter = jitter;
    }

    public void setLatency(NetworkQuality latency)
    {
        this.latency = latency;
    }

    public void setPacketLoss(NetworkQuality packetLoss)
    {
        this.packetLoss = packetLoss;
    }

    public void setPingCount(int pingCount)
    {
        this.pingCount = pingCount;
    }

    public void setPingEndpoint(String pingEndpoint)
    {
        this.pingEndpoint = pingEndpoint;
    }

    public void setPingInterval(float pingInterval)
    {
        this.pingInterval = pingInterval;
    }

    @Override
    public String toString()
    {
        return "ConnectionQuality{" + "packetLoss=" + packetLoss + ", latency=" + latency + ", featureEnabled=" +
               featureEnabled + ", pingEndpoint='" + pingEndpoint + '\'' + ", pingCount=" + pingCount +
               ", pingInterval=" + pingInterval + ", jitter=" + jitter + '}';
    }

    /**
     * True only when all three thresholds and the endpoint are non-null and both count and
     * interval are strictly positive. The feature flag is not checked, and a fresh instance gives
     * false.
     */
    public boolean hasConnectionQualityEntries()
    {
        boolean result = (null != packetLoss);
        result = result && (null != latency);
        result = result && (null != pingEndpoint);
        result = result && (0 < pingCount);
        result = result && (0 < pingInterval);
        result = result && (null != jitter);

        return result;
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
        // The write order here is the parcel layout; the parcel constructor must read in the same
        // sequence.
        parcel.writeParcelable(packetLoss, flags);
        parcel.writeParcelable(latency, flags);

        parcel.writeByte((byte) (featureEnabled ? 1 : 0));

        parcel.writeParcelable(jitter, flags);
        parcel.writeInt(pingCount);
        parcel.writeFloat(pingInterval);
        parcel.writeString(pingEndpoint);
    }
}
