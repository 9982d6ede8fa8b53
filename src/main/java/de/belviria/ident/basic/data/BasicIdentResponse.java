/*
 * Represents the server response for a basic ident case: it extends IdentResponse, reports its
 * case type as BASICIDENT and its ident method as BASIC, and holds a BasicIdentModules read from
 * the JSON key modules. Validation chains downward: the response checks the base, then the
 * modules, which check the BasicIdent, which checks its coupon. Parcel writing and reading handle
 * the base fields first and the modules last, and both sides must keep that order.
 */
package de.belviria.ident.basic.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import de.belviria.ident.core.io.endpoint.CaseType;
import de.belviria.ident.core.io.endpoint.cases.IdentResponse;
import de.belviria.ident.core.reporting.data.IdentMethod;

/**
 * Response of a basic ident case.
 */
public class BasicIdentResponse extends IdentResponse implements Parcelable {

    /**
     * The {@link BasicIdentModules} for the {@link BasicIdentResponse}.
     */
    @SerializedName("modules")
    protected BasicIdentModules modules;

    /**
     * Default constructor.
     *
     */
    public BasicIdentResponse() {
        // Nix to do.
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || BasicIdentResponse.class != o.getClass()) return false;
        if (!super.equals(o)) return false;

        BasicIdentResponse that = (BasicIdentResponse) o;

        return modules != null ? modules.equals(that.modules) : that.modules == null;

    }

    @Override
    public CaseType getCaseType() {
        // Fixed value: every instance of this class reports the basic ident case type, whatever
        // its fields hold.
        return CaseType.BASICIDENT;
    }

    @Override
    public IdentMethod getCaseTypeIdentMethod() {
        return IdentMethod.BASIC;
    }

    @Override
    public BasicIdentModules getModules() {
        // Null when no modules object was set or parsed; isValid treats that as invalid.
        return modules;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (modules != null ? modules.hashCode() : 0);
        return result;
    }

    @Override
    public boolean isValid() {
        // A null modules object short-circuits to false before modules.isValid is reached.
        return super.isValid() && modules != null && modules.isValid();
    }

    @Override
    public String toString() {
        // Appends this class's part to the base string instead of replacing it.
        return super.toString() + " BasicIdentResponse{" +
                "modules=" + modules +
                '}';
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
        // The base fields go first, so the Parcel constructor must call super(in) before reading
        // the modules.
        dest.writeParcelable(this.modules, flags);
    }

    /**
     * Constructor for the {@link Parcelable}.
     *
     * @param in The {@link Parcel}.
     */
    protected BasicIdentResponse(Parcel in) {
        super(in);
        // Reads the modules after super(in) has consumed the base fields, mirroring writeToParcel.
        this.modules = in.readParcelable(BasicIdentModules.class.getClassLoader());
    }

    /**
     * {@link Parcelable} Creator.
     */
    public static final Parcelable.Creator<BasicIdentResponse> CREATOR = new Parcelable.Creator<BasicIdentResponse>() {
        @Override
        public BasicIdentResponse createFromParcel(Parcel source) {
            return new BasicIdentResponse(source);
        }

        @Override
        public BasicIdentResponse[] newArray(int size) {
            return new BasicIdentResponse[size];
        }
    };
}
