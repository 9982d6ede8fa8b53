/*
 * An Interaction that also carries a string key from JSON and is visible only inside its package.
 * Its Parcel form is the Interaction data followed by the key, and equals and hashCode extend the
 * parent's versions with the key.
 */
package de.belviria.ident.core.io.endpoint.modules.processdescription;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import de.belviria.ident.core.io.endpoint.modules.Interaction;

class ReplacementInteraction extends Interaction implements Parcelable {

    @SerializedName("key")
    private String key;

    public ReplacementInteraction() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || ReplacementInteraction.class != o.getClass()) {
            return false;
        }
        // Equality needs the parent fields to match under Interaction.equals and then the key; the
        // class check above means a plain Interaction never equals this type here.
        if (!super.equals(o)) {
            return false;
        }

        ReplacementInteraction that = (ReplacementInteraction) o;

        return key != null ? key.equals(that.key) : that.key == null;
    }

    public String getKey() {
        return key;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (key != null ? key.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Prints only the key under the label shown; the fields held by Interaction are not
        // included.
        return "ReplacementButtonAction{" +
          "key='" + key + '\'' +
          '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent writes first, and the constructor calls super(in) first, so the key sits
        // after the Interaction data; both sides must keep this order.
        super.writeToParcel(dest, flags);
        dest.writeString(this.key);
    }

    protected ReplacementInteraction(Parcel in) {
        super(in);
        this.key = in.readString();
    }

    public static final Parcelable.Creator<ReplacementInteraction> CREATOR = new Parcelable.Creator<ReplacementInteraction>() {
        @Override
        public ReplacementInteraction createFromParcel(Parcel source) {
            return new ReplacementInteraction(source);
        }

        @Override
        public ReplacementInteraction[] newArray(int size) {
            return new ReplacementInteraction[size];
        }
    };
}
