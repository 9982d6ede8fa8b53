/*
 * Holds the method-selection screen: a header and the list of IdentMethodInfo entries that Gson
 * reads from the methodChoice key. The list is parceled with writeList and rebuilt with readList
 * into a fresh ArrayList, so parceled instances never hold a null list. getIdentMethodInfos hands
 * out copies, and isValid requires a non-empty list whose every entry passes
 * IdentMethodInfo.isValid.
 */
package de.belviria.ident.core.io.endpoint.modules.identmethodselection;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class IdentMethodSelection implements Parcelable {

    public static final Parcelable.Creator<IdentMethodSelection> CREATOR =
            new Parcelable.Creator<IdentMethodSelection>() {
                @Override
                public IdentMethodSelection createFromParcel(final Parcel input) {
                    return new IdentMethodSelection(input);
                }

                @Override
                public IdentMethodSelection[] newArray(final int size) {
                    return new IdentMethodSelection[size];
                }
            };

    @SerializedName(value = "header")
    private String header;

    /**
     * May be null after Gson parsing if the key is absent, which is why the getter and isValid
     * check for null.
     */
    @SerializedName(value = "methodChoice")
    private List<IdentMethodInfo> identMethodInfos;

    public IdentMethodSelection() {

    }

    protected IdentMethodSelection(final Parcel input) {

        this.header = input.readString();
        // The list is created before readList fills it, since readList adds to an existing list
        // instead of returning one.
        this.identMethodInfos = new ArrayList<>();
        input.readList(this.identMethodInfos, IdentMethodInfo.class.getClassLoader());
    }

    public String getHeader() {
        return header;
    }

    public List<IdentMethodInfo> getIdentMethodInfos() {
        // Returns a new list each call, so callers can modify it without changing this object, and
        // a null field becomes an empty list.
        return this.identMethodInfos != null ? new ArrayList<>(this.identMethodInfos) : new ArrayList<IdentMethodInfo>();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(final Object object) {

        if (this == object) {

            return true;
        }

        if (object != null && IdentMethodSelection.class == object.getClass()) {

            final IdentMethodSelection other = (IdentMethodSelection) object;

            if (this.header != null ? !this.header.equals(other.header) : other.header != null) {

                return false;
            }

            // List equality is element by element and order-sensitive, so the same entries in a
            // different order are not equal.
            return this.identMethodInfos != null ? this.identMethodInfos.equals(other.identMethodInfos) : other.identMethodInfos ==
                    null;
        }

        return false;
    }

    @Override
    public int hashCode() {

        int result = header != null ? header.hashCode() : 0;

        result = 31 * result + (identMethodInfos != null ? identMethodInfos.hashCode() : 0);

        return result;
    }

    public boolean isValid() {

        // A missing list and an empty list both fail: the selection needs at least one method to
        // offer.
        if (this.identMethodInfos == null) {

            return false;
        }

        if (this.identMethodInfos.isEmpty()) {

            return false;
        }

        boolean isValid = true;

        // Stops at the first invalid entry. For example, with entries valid, invalid, valid, the
        // loop ends on the second and returns false.
        for (IdentMethodInfo identMethodInfo : this.identMethodInfos) {

            if (!identMethodInfo.isValid()) {

                isValid = false;
                break;
            }
        }

        return isValid;
    }

    @Override
    public String toString() {

        return "IdentMethodSelection{" +
                "header='" + header + '\'' +
                ", identMethodInfos=" + identMethodInfos +
                '}';
    }

    @Override
    public void writeToParcel(final Parcel output, final int flags) {
        output.writeString(this.header);
        // The list is written element by element, and the reader rebuilds the entries with
        // IdentMethodInfo's class loader.
        output.writeList(this.identMethodInfos);
    }
}
