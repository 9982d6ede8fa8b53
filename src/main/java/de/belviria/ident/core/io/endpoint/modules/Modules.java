/*
 * Gives each ident method's module set the shared process description, its validity check, value
 * equality and the first entry of the Parcel. equals also requires the same concrete class, so two
 * different subclasses holding equal descriptions are unequal.
 */
package de.belviria.ident.core.io.endpoint.modules;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;

import de.belviria.ident.core.io.endpoint.modules.processdescription.ProcessDescription;

/**
 * Base of the module sets of the ident methods: the process description they all share. Subclasses
 * call super(in) and super.writeToParcel first.
 */
public abstract class Modules implements IdentModules {

    @SerializedName("processDescription")
    protected ProcessDescription processDescription;

    public Modules() {
    }

    protected Modules(Parcel in) {
        // The class loader of ProcessDescription lets the Parcel find that class's CREATOR; this
        // entry is read first, matching writeToParcel.
        processDescription = in.readParcelable(ProcessDescription.class.getClassLoader());
    }

    @Override
    public ProcessDescription getProcessDescription() {
        return processDescription;
    }

    @Override
    public boolean isValid() {
        // Valid only when a description exists and reports itself valid.
        return processDescription != null && processDescription.isValid();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Modules that = (Modules) o;
        return processDescription != null ? processDescription.equals(that.processDescription) : that.processDescription == null;
    }

    @Override
    public int hashCode() {
        // Returning 0 for a null description keeps equal objects on equal hashes, including two
        // with no description.
        return processDescription != null ? processDescription.hashCode() : 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(processDescription, flags);
    }
}
