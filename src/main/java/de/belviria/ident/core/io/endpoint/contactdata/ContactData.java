/*
 * Wraps the list of DataField entries that Gson reads and passes it on as a Parcel. getContactData
 * and isValid both treat a missing list the same as a list with no fields.
 */
package de.belviria.ident.core.io.endpoint.contactdata;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The contact data a case lacks: the server's error body lists the fields the user must fill in.
 */
public class ContactData implements Parcelable {

    @SerializedName("contactData")
    private List<DataField> contactData;

    public ContactData() {
    }

    protected ContactData(Parcel in) {
        // A null list is written as a null typed list and read back as null, so isValid stays
        // false after parceling.
        contactData = in.createTypedArrayList(DataField.CREATOR);
    }

    public List<DataField> getContactData() {
        // Gives a new empty list when none was parsed, so callers can loop without a null check;
        // that empty list is not stored in the field.
        return contactData != null ? contactData : new ArrayList<>();
    }

    public boolean isValid() {
        return contactData != null && !contactData.isEmpty();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(contactData);
    }

    public static final Creator<ContactData> CREATOR = new Creator<ContactData>() {
        @Override
        public ContactData createFromParcel(Parcel source) {
            return new ContactData(source);
        }

        @Override
        public ContactData[] newArray(int size) {
            return new ContactData[size];
        }
    };
}
