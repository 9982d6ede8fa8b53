package de.belviria.ident.core.io.endpoint;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Simple data class mapping the service information response to an object.
 */
public class ServiceInfo implements Parcelable
{
    /**
     * Service connection status: {@code true} if the service is available, {@code false} otherwise.
     */
    @SerializedName("status")
    private boolean status;

    /**
     * Message from the server explaining out-of-service reason.
     */
    @SerializedName("statusMessage")
    private String statusMessage;

    /**
     * Service connection status inside a business time: {@code true} if the service is available inside a business time,
     * {@code false} otherwise.
     */
    @SerializedName("isInBusinessTime")
    private boolean isInBusinessTime;

    /**
     * Business times in human readable format.
     */
    @SerializedName("businessTime")
    private String businessTimeText;

    /**
     * Current size of the queue.
     */
    @SerializedName("queueSize")
    private long queueSize;

    /**
     * Response time of the information service.
     */
    @SerializedName("time")
    private long time;

    /**
     * List of languages ({@link LanguageInfo}) available in current agent center.
     */
    @SerializedName("agentLanguages")
    private ArrayList<LanguageInfo> languageInfoList;

    /**
     * Base constructor, used to create the object from its parcel.
     *
     * @param in parcel containing the configuration class entries.
     */
    protected ServiceInfo(Parcel in)
    {
        // Reads in the exact order writeToParcel writes: status, message, business flag, business
        // text, queue size, time, languages. Booleans travel as one byte each, and any nonzero
        // value reads back as true.
        status = in.readByte() != 0;
        statusMessage = in.readString();
        isInBusinessTime = in.readByte() != 0;
        businessTimeText = in.readString();
        queueSize = in.readLong();
        time = in.readLong();
        // Gives null when writeTypedList was handed a null list.
        languageInfoList = in.createTypedArrayList(LanguageInfo.CREATOR);
    }

    /**
     * Creator object used to create objects from their associated parcel.
     */
    public static final Creator<ServiceInfo> CREATOR = new Creator<ServiceInfo>()
    {
        @Override
        public ServiceInfo createFromParcel(Parcel in)
        {
            return new ServiceInfo(in);
        }

        @Override
        public ServiceInfo[] newArray(int size)
        {
            return new ServiceInfo[size];
        }
    };

    /**
     * Interface method to calculate the objects hash code.
     *
     * @return the objects hash code.
     */
    @Override
    public int hashCode()
    {
        // Covers the same seven fields as equals, so equal objects always hash alike.
        return Objects.hash(status, statusMessage, isInBusinessTime, businessTimeText, queueSize, time,
            languageInfoList);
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

        // Requires an exact class match, so a subclass instance never equals a ServiceInfo.
        if (ServiceInfo.class != obj.getClass())
        {
            return false;
        }

        ServiceInfo other = (ServiceInfo) obj;

        // With Objects.equals, a null message, text or list equals only another null. Lists are
        // compared element by element, in order.
        return (status == other.status) && (isInBusinessTime == other.isInBusinessTime) &&
               (queueSize == other.queueSize) && (time == other.time) &&
               Objects.equals(statusMessage, other.statusMessage) &&
               Objects.equals(businessTimeText, other.businessTimeText) &&
               Objects.equals(languageInfoList, other.languageInfoList);
    }

    /**
     * Getter for the businessTimeText attribute.
     *
     * @return the businessTimeText attribute.
     */
    public String getBusinessTimeText()
    {
        return businessTimeText;
    }

    /**
     * Getter for the languageInfoList attribute.
     *
     * @return a copy of the languageInfoList attribute.
     */
    public ArrayList<LanguageInfo> getLanguageInfoList()
    {
        // Returns a fresh list, so adding or removing entries through it never changes this
        // object.
        return (languageInfoList == null) ? new ArrayList<LanguageInfo>() : new ArrayList<>(languageInfoList);
    }

    /**
     * Getter for the queueSize attribute.
     *
     * @return the queueSize attribute.
     */
    public long getQueueSize()
    {
        return queueSize;
    }

    /**
     * Getter for the status attribute.
     *
     * @return the status attribute.
     */
    public boolean getStatus()
    {
        return status;
    }

    /**
     * Getter for the status message used to explain out-of-service reason.
     *
     * @return the status message attribute.
     */
    public String getStatusMessage()
    {
        return statusMessage;
    }

    /**
     * Getter for the time attribute.
     *
     * @return the time attribute.
     */
    public long getTime()
    {
        return time;
    }

    /**
     * Getter for the isInBusinessTime attribute.
     *
     * @return the isInBusinessTime attribute.
     */
    public boolean isInBusinessTime()
    {
        return isInBusinessTime;
    }

    /**
     * Setter for the businessTimeText attribute.
     *
     * @param businessTimeText new value for the businessTimeText attribute.
     */
    public void setBusinessTimeText(String businessTimeText)
    {
        this.businessTimeText = businessTimeText;
    }

    /**
     * Setter for the isInBusinessTime attribute.
     *
     * @param inBusinessTime new value for the isInBusinessTime attribute.
     */
    public void setInBusinessTime(boolean inBusinessTime)
    {
        isInBusinessTime = inBusinessTime;
    }

    /**
     * Helper method to create a print friendly string representing this object.
     *
     * @return the string representation of this object.
     */
    @Override
    public String toString()
    {
        return "ServiceInfo{" + "status=" + status + ", statusMessage='" + statusMessage + '\'' +
                ", isInBusinessTime=" + isInBusinessTime + ", businessTimeText='" + businessTimeText + '\'' +
                ", queueSize=" + queueSize + ", time=" + time + ", languageInfoList=" + languageInfoList + '}';
    }

    /**
     * Describes the kinds of special objects contained in this Parcelable's marshaled representation.
     *
     * @return zero.
     */
    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * Flattens this object in to a Parcel.
     *
     * @param parcel the Parcel in which the object should be written.
     * @param flags additional flags about how the object should be written. May be 0 or
     *         {@link Parcelable#PARCELABLE_WRITE_RETURN_VALUE}.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags)
    {
        parcel.writeByte((byte) (status ? 1 : 0));
        parcel.writeString(statusMessage);
        parcel.writeByte((byte) (isInBusinessTime ? 1 : 0));
        parcel.writeString(businessTimeText);
        parcel.writeLong(queueSize);
        parcel.writeLong(time);
        // Writes a length followed by each element's own parcel data; the constructor reads it
        // back with LanguageInfo.CREATOR.
        parcel.writeTypedList(languageInfoList);
    }
}
