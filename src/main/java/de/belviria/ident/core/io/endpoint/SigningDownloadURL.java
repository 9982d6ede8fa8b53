/*
 * Holds the five text fields of a download entry, a link, status, title, description and file
 * name, filled from JSON through the Gson field names. Values pass between Android components as a
 * Parcelable, written and read as five strings in one fixed order. Two entries are equal when all
 * five fields match, nulls included.
 */
package de.belviria.ident.core.io.endpoint;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class SigningDownloadURL implements Parcelable
{
    @SerializedName("downloadURL")
    private String downloadURL;

    @SerializedName("status")
    private String status;

    @SerializedName("title")
    private String title;

    @SerializedName("description")
    private String description;

    @SerializedName("filename")
    private String filename;

    /**
     * Reads the five strings in the exact order writeToParcel writes them; parcels carry no field
     * names, so reordering either side shifts every later value into the wrong field.
     */
    protected SigningDownloadURL(Parcel in)
    {
        downloadURL = in.readString();
        status = in.readString();
        title = in.readString();
        description = in.readString();
        filename = in.readString();
    }

    public static final Creator<SigningDownloadURL> CREATOR = new Creator<SigningDownloadURL>()
    {
        @Override
        public SigningDownloadURL createFromParcel(Parcel in)
        {
            return new SigningDownloadURL(in);
        }

        @Override
        public SigningDownloadURL[] newArray(int size)
        {
            return new SigningDownloadURL[size];
        }
    };

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags)
    {
        parcel.writeString(downloadURL);
        parcel.writeString(status);
        parcel.writeString(title);
        parcel.writeString(description);
        parcel.writeString(filename);
    }

    @Override
    public int hashCode()
    {
        // Hashes the same five fields that equals compares, so equal entries hash alike; null
        // fields are allowed.
        return Objects.hash(downloadURL, status, title, description, filename);
    }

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

        // Exact class check rather than instanceof, so a subclass instance never equals an
        // instance of this class.
        if (SigningDownloadURL.class != obj.getClass())
        {
            return false;
        }

        SigningDownloadURL other = (SigningDownloadURL) obj;

        // Objects.equals treats two nulls as equal, so entries missing the same fields still
        // match.
        return (Objects.equals(downloadURL, other.downloadURL)) && (Objects.equals(status, other.status)) &&
                (Objects.equals(title, other.title)) && (Objects.equals(description, other.description)) &&
                (Objects.equals(filename, other.filename));
    }

    public String getDescription()
    {
        return description;
    }

    public String getDownloadURL()
    {
        return downloadURL;
    }

    public String getFilename()
    {
        return filename;
    }

    public String getStatus()
    {
        return status;
    }

    public String getTitle()
    {
        return title;
    }
}
