/*
 * Wraps one BasicIdent as the module content of a basic ident response, extending the shared
 * Modules base with that single nested entry. Equality, hashing, validation and parcel writing and
 * reading each let the superclass handle its part first and then deal with the entry. Because
 * super.writeToParcel runs before the entry is written, the Parcel constructor must call super(in)
 * before reading the entry.
 */
package de.belviria.ident.basic.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import de.belviria.ident.core.io.endpoint.modules.Modules;

/**
 * The modules for a {@link BasicIdentResponse}.
 */
public class BasicIdentModules extends Modules implements Parcelable {

    /**
     * {@link BasicIdent}.
     */
    @SerializedName("basicIdent")
    protected BasicIdent basicIdent;

    /**
     * Default constructor.
     *
     */
    public BasicIdentModules() {
        // Nix to do.
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || BasicIdentModules.class != o.getClass()) return false;
        // Base-class state must match too; only then is the nested entry compared.
        if (!super.equals(o)) return false;

        BasicIdentModules that = (BasicIdentModules) o;

        return basicIdent != null ? basicIdent.equals(that.basicIdent) : that.basicIdent == null;

    }

    /**
     * Gets the basicIdent.
     *
     * @return basicIdent.
     */
    public BasicIdent getBasicIdent() {
        return basicIdent;
    }

    @Override
    public int hashCode() {
        // Starts from the base hash so the Modules part stays in the hash, matching what equals
        // compares.
        int result = super.hashCode();
        result = 31 * result + (basicIdent != null ? basicIdent.hashCode() : 0);
        return result;
    }

    @Override
    public boolean isValid() {
        // Valid only when the base is valid, a nested entry exists and that entry is valid itself;
        // a missing entry makes the whole module invalid.
        return super.isValid() && basicIdent != null && basicIdent.isValid();
    }

    @Override
    public String toString() {
        return "BasicIdentModules{" +
                "basicIdent=" + basicIdent +
                "}";
    }

    // PARCELABLE

    /**
     * {@inheritDoc}
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Written after the base fields, which is the order the Parcel constructor reads them in.
        dest.writeParcelable(this.basicIdent, flags);
    }

    /**
     * Constructor for the {@link Parcelable}.
     *
     * @param in The {@link Parcel}.
     */
    protected BasicIdentModules(Parcel in) {
        super(in);
        // super(in) has already consumed the base fields, so the Parcel is positioned at the
        // entry.
        this.basicIdent = in.readParcelable(BasicIdent.class.getClassLoader());
    }

    /**
     * {@link Parcelable} Creator.
     */
    public static final Creator<BasicIdentModules> CREATOR = new Creator<BasicIdentModules>() {
        @Override
        public BasicIdentModules createFromParcel(Parcel source) {
            return new BasicIdentModules(source);
        }

        @Override
        public BasicIdentModules[] newArray(int size) {
            return new BasicIdentModules[size];
        }
    };
}
