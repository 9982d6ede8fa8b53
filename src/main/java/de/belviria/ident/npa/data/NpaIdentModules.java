/*
 * Holds the NPA-specific modules of a case response: the ident text block, the ident status and
 * customer feedback, which Gson reads from the keys npaIdent, identStatus and customerFeedback.
 * The inherited Modules part is compared, hashed and parcelled first, and the three extra fields
 * follow in a fixed order, so the Parcel constructor and writeToParcel must stay in step. Any of
 * the three fields may be null, and equality and hashing treat two nulls as equal.
 */
package de.belviria.ident.npa.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import de.belviria.ident.core.io.endpoint.modules.Modules;
import de.belviria.ident.core.io.endpoint.modules.customerFeedback.CustomerFeedback;
import de.belviria.ident.core.io.endpoint.modules.identStatus.IdentStatus;

/**
 * Module Class for NPA ident needed additional module {@link NpaIdent}.
 */
public class NpaIdentModules extends Modules implements Parcelable {
    @SerializedName("npaIdent")
    protected NpaIdent npaIdent;

    @SerializedName("identStatus")
    protected IdentStatus identStatus;

    @SerializedName("customerFeedback")
    protected CustomerFeedback customerFeedback;

    public NpaIdentModules() {
        super();
    }

    //Getter

    public CustomerFeedback getCustomerFeedback() {
        return customerFeedback;
    }

    public IdentStatus getIdentStatus() {
        return identStatus;
    }

    public NpaIdent getNpaIdent() {
        return npaIdent;
    }

    //Equals & hashcode

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Compares exact runtime classes, so a subclass instance never equals a plain
        // NpaIdentModules even when all its fields are equal.
        if (o == null || NpaIdentModules.class != o.getClass()) {
            return false;
        }
        // Runs before the field checks, so the inherited module data must match as well.
        if (!super.equals(o)) {
            return false;
        }

        NpaIdentModules that = (NpaIdentModules) o;

        if (npaIdent != null ? !npaIdent.equals(that.npaIdent) : that.npaIdent != null) {
            return false;
        }
        if (identStatus != null ? !identStatus.equals(that.identStatus) : that.identStatus != null) {
            return false;
        }
        return customerFeedback != null ? customerFeedback.equals(that.customerFeedback) : that.customerFeedback == null;

    }

    @Override
    public int hashCode() {
        // Starts from the inherited hash so that it stays consistent with equals; with all three
        // fields null the result is 31*31*31 = 29791 times the inherited hash.
        int result = super.hashCode();
        result = 31 * result + (npaIdent != null ? npaIdent.hashCode() : 0);
        result = 31 * result + (identStatus != null ? identStatus.hashCode() : 0);
        result = 31 * result + (customerFeedback != null ? customerFeedback.hashCode() : 0);
        return result;
    }

    /**
     * Returns false when feedback is absent and otherwise defers to the feedback object's own
     * isValid.
     */
    public boolean isCustomerFeedbackValid() {
        return (customerFeedback != null && customerFeedback.isValid());
    }

    //Object methods

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Writes inherited data, then npaIdent, identStatus and customerFeedback; the Parcel
        // constructor reads in exactly this order, so swapping any pair would put values into the
        // wrong fields.
        super.writeToParcel(out, flags);
        out.writeParcelable(this.npaIdent, flags);
        out.writeParcelable(this.identStatus, flags);
        out.writeParcelable(this.customerFeedback, flags);
    }

    @Override
    public String toString() {
        return "NpaIdentModules{" +
            "npaIdent=" + npaIdent +
            ", identStatus=" + identStatus +
            ", customerFeedback=" + customerFeedback +
            '}';
    }

    protected NpaIdentModules(Parcel in) {
        super(in);
        // Each nested read gets its class's loader so the Parcel can rebuild that concrete type.
        this.npaIdent = in.readParcelable(NpaIdent.class.getClassLoader());
        this.identStatus = in.readParcelable(IdentStatus.class.getClassLoader());
        this.customerFeedback = in.readParcelable(CustomerFeedback.class.getClassLoader());
    }

    /**
     * Class for creating {@link Parcelable}
     */
    public static final Parcelable.Creator<NpaIdentModules> CREATOR = new Parcelable.Creator<NpaIdentModules>() {
        public NpaIdentModules createFromParcel(Parcel source) {
            return new NpaIdentModules(source);
        }

        public NpaIdentModules[] newArray(int size) {
            return new NpaIdentModules[size];
        }
    };
}
