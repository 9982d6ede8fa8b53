/*
 * Holds one language entry, a code and a display name, filled from JSON by the Gson field names
 * and passed between Android components as a Parcelable that writes and reads both strings in one
 * fixed order.
 */
package de.belviria.ident.core.io.endpoint;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class LanguageInfo implements Parcelable
{
    @SerializedName("languageCode")
    String languageCode;

    @SerializedName("languageName")
    String languageName;

    public LanguageInfo()
    {
    }

    protected LanguageInfo(Parcel in)
    {
        // Reads in the order writeToParcel writes, code then name; swapping either side would swap
        // the two values.
        languageCode = in.readString();
        languageName = in.readString();
    }

    public static final Creator<LanguageInfo> CREATOR = new Creator<LanguageInfo>()
    {
        @Override
        public LanguageInfo createFromParcel(Parcel in)
        {
            return new LanguageInfo(in);
        }

        @Override
        public LanguageInfo[] newArray(int size)
        {
            return new LanguageInfo[size];
        }
    };

    public String getLanguageCode()
    {
        return languageCode;
    }

    public String getLanguageName()
    {
        return languageName;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        parcel.writeString(languageCode);
        parcel.writeString(languageName);
    }
}
