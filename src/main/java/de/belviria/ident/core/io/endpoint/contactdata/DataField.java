/*
 * Describes one input field as Gson reads it and carries it between screens as a Parcel.
 * ContactData holds a list of these, and a choice field carries its own Choices list. The Parcel
 * constructor and writeToParcel must follow the same nine-step order, with choices as a typed list
 * and mandatory as a byte.
 */
package de.belviria.ident.core.io.endpoint.contactdata;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A field of a form the server describes: its key, label, type ("choice", "text", "phone",
 * "email", "date", ...) and, for a choice field, its choices.
 */
public class DataField implements Parcelable {

    @SerializedName("key")
    private String key;
    @SerializedName("display")
    private String display;
    @SerializedName("type")
    private String type;
    @SerializedName("choices")
    private List<Choices> choices;
    /**
     * Gson builds the object through the no-arg constructor, so when the JSON omits maxLength it
     * stays 50; in the same way mandatory stays true when omitted.
     */
    @SerializedName("maxLength")
    private int maxLength = 50;
    @SerializedName("sortKey")
    private int sortKey;
    @SerializedName("mandatory")
    private boolean mandatory = true;
    @SerializedName("hint")
    private String hint;
    @SerializedName("preselectedValue")
    private String preselectedValue;

    public DataField() {
    }

    protected DataField(Parcel in) {
        key = in.readString();
        display = in.readString();
        type = in.readString();
        choices = in.createTypedArrayList(Choices.CREATOR);
        maxLength = in.readInt();
        sortKey = in.readInt();
        // mandatory was written as 1 or 0, so any non-zero byte reads back as true.
        mandatory = in.readByte() != 0;
        hint = in.readString();
        preselectedValue = in.readString();
    }

    public String getKey() {
        return key;
    }

    public String getDisplay() {
        return display;
    }

    public String getType() {
        return type;
    }

    public List<Choices> getChoices() {
        // Returns a new empty list when the server sent no choices, for example for a text field;
        // the stored field stays null.
        return choices != null ? choices : new ArrayList<Choices>();
    }

    public int getMaxLength() {
        return maxLength;
    }

    public int getSortKey() {
        return sortKey;
    }

    public boolean isMandatory() {
        return mandatory;
    }

    public String getHint() {
        return hint;
    }

    public String getPreselectedValue() {
        return preselectedValue;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeString(display);
        dest.writeString(type);
        dest.writeTypedList(choices);
        dest.writeInt(maxLength);
        dest.writeInt(sortKey);
        // Parcel gets the boolean as a single byte, 1 for true and 0 for false.
        dest.writeByte((byte) (mandatory ? 1 : 0));
        dest.writeString(hint);
        dest.writeString(preselectedValue);
    }

    public static final Creator<DataField> CREATOR = new Creator<DataField>() {
        @Override
        public DataField createFromParcel(Parcel source) {
            return new DataField(source);
        }

        @Override
        public DataField[] newArray(int size) {
            return new DataField[size];
        }
    };
}
