package de.belviria.ident.npa.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

/**
 * Class for NPA ident
 */
public class NpaIdent implements Parcelable {
    /**
     * Gson fills these from the JSON keys title and description. A missing key leaves the field
     * null.
     */
    @SerializedName("title")
    protected String title;
    @SerializedName("description")
    protected String description;

    /**
     * Default constructor
     */
    public NpaIdent() { }

    //Getter

    /**
     * Gets the title of NPA ident.
     *
     * @return title
     */
    public String getTitle() {
        return title;
    }

    /**
     * Gets the description of NPA ident.
     *
     * @return description
     */
    public String getDescription() {
        return description;
    }

    //Equals & hashcode

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Requires an exact class match, so a subclass instance never equals an NpaIdent.
        if (o == null || NpaIdent.class != o.getClass()) {
            return false;
        }

        NpaIdent npaIdent = (NpaIdent) o;

        if (title != null ? !title.equals(npaIdent.title) : npaIdent.title != null) {
            return false;
        }
        return description != null ? description.equals(npaIdent.description) : npaIdent.description == null;

    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, with 0 for null, so equal objects get equal hashes.
        int result = title != null ? title.hashCode() : 0;
        result = 31 * result + (description != null ? description.hashCode() : 0);
        return result;
    }

    public boolean isValid() {
        // Valid only when both title and description are non-null and non-empty.
        return (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(description));
    }

    //Setter

    /**
     * Sets the description of NPA ident.
     *
     * @param description to set
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Sets the title of NPA ident.
     *
     * @param title to set
     */
    public void setTitle(String title) {
        this.title = title;
    }

    //Object methods

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The write order must match the Parcel constructor: title first, then description.
        out.writeString(this.title);
        out.writeString(this.description);
    }

    @Override
    public String toString() {
        return "NpaIdent{" +
            "title='" + title + '\'' +
            ", description='" + description + '\'' +
            '}';
    }

    public NpaIdent(Parcel in) {
        this.title = in.readString();
        this.description = in.readString();
    }

    /**
     * Class for creating {@link Parcelable}
     */
    public static final Parcelable.Creator<NpaIdent> CREATOR = new Parcelable.Creator<NpaIdent>() {
        public NpaIdent createFromParcel(Parcel source) {
            return new NpaIdent(source);
        }

        public NpaIdent[] newArray(int size) {
            return new NpaIdent[size];
        }
    };
}
