/*
 * Case response for the NPA ident flow, which Gson reads from the keys modules and caseStatus on
 * top of the common IdentResponse data. It reports a fixed case type of NPAIDENT and an ident
 * method of EID, and it travels between screens as a Parcelable. NpaActivity reads its case status
 * to choose the next screen and calls isValid on a returned result. Parcel writing and the Parcel
 * constructor share one field order, with inherited data first.
 */
package de.belviria.ident.npa.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import de.belviria.ident.core.io.endpoint.CaseStatus;
import de.belviria.ident.core.io.endpoint.CaseType;
import de.belviria.ident.core.io.endpoint.cases.IdentResponse;
import de.belviria.ident.core.reporting.data.IdentMethod;

/**
 * Class for NPA ident response from backend contains {@link CaseStatus} and {@link NpaIdentModules}.
 */
public class NpaIdentResponse extends IdentResponse implements Parcelable {

    /**
     * This field is public and also settable through setModules, so code may replace the modules
     * after parsing.
     */
    @SerializedName("modules")
    public NpaIdentModules modules;

    @SerializedName("caseStatus")
    protected CaseStatus caseStatus;

    public NpaIdentResponse() {
    }

    //Getter

    @Override
    public NpaIdentModules getModules() {
        return modules;
    }

    /**
     * Gets the {@link CaseStatus} of NPA ident response from backend.
     *
     * @return case status
     */
    public CaseStatus getCaseStatus() {
        return caseStatus;
    }

    //Equals & hashcode

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Compares exact runtime classes, so instances of different subclasses are never equal.
        if (o == null || NpaIdentResponse.class != o.getClass()) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }

        NpaIdentResponse that = (NpaIdentResponse) o;

        if (modules != null ? !modules.equals(that.modules) : that.modules != null) {
            return false;
        }
        return caseStatus != null ? caseStatus.equals(that.caseStatus) : that.caseStatus == null;

    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Combines the inherited hash with modules and status in the same order as equals; with
        // both null the result is 31*31 = 961 times the inherited hash.
        result = 31 * result + (modules != null ? modules.hashCode() : 0);
        result = 31 * result + (caseStatus != null ? caseStatus.hashCode() : 0);
        return result;
    }

    @Override
    public boolean isValid() {
        // Checks only that modules are present, so a null caseStatus or empty module contents
        // still count as valid.
        return (modules != null);
    }

    public boolean isCustomerFeedbackModuleValid() {
        // Checks only that a feedback object exists, unlike
        // NpaIdentModules.isCustomerFeedbackValid, which also calls the feedback's own isValid.
        return (modules != null && modules.getCustomerFeedback() != null);
    }

    //Setter

    /**
     * Sets {@link NpaIdentModules}
     *
     * @param modules to set
     */
    public void setModules(NpaIdentModules modules) {
        this.modules = modules;
    }

    @Override
    public CaseType getCaseType() {
        return CaseType.NPAIDENT;
    }

    @Override
    public IdentMethod getCaseTypeIdentMethod() {
        return IdentMethod.EID;
    }

    //Object methods

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Must match the read order in the Parcel constructor: inherited data, then modules, then
        // caseStatus.
        super.writeToParcel(out, flags);
        out.writeParcelable(this.modules, flags);
        out.writeParcelable(this.caseStatus, flags);
    }

    @Override
    public String toString() {
        return "NpaIdentResponse{" +
            "modules=" + modules +
            ", caseStatus=" + caseStatus +
            '}';
    }

    protected NpaIdentResponse(Parcel in) {
        super(in);
        this.modules = in.readParcelable(NpaIdentModules.class.getClassLoader());
        this.caseStatus = in.readParcelable(CaseStatus.class.getClassLoader());
    }

    /**
     * Class for creating {@link Parcelable}
     */
    public static final Parcelable.Creator<NpaIdentResponse> CREATOR = new Parcelable.Creator<NpaIdentResponse>() {
        public NpaIdentResponse createFromParcel(Parcel source) {
            return new NpaIdentResponse(source);
        }

        public NpaIdentResponse[] newArray(int size) {
            return new NpaIdentResponse[size];
        }
    };

}
