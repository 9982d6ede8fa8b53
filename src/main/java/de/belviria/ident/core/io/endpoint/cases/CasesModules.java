/*
 * Wraps the ident method selection module of a cases response, which Gson reads from the JSON key
 * "identMethodSelection", and carries it across Parcels. It fulfils IdentModules but has no
 * process description, so getProcessDescription always returns null. Validity is decided entirely
 * by the selection's own check. equals and hashCode depend only on the selection field.
 */
package de.belviria.ident.core.io.endpoint.cases;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import de.belviria.ident.core.io.endpoint.modules.IdentModules;
import de.belviria.ident.core.io.endpoint.modules.identmethodselection.IdentMethodSelection;
import de.belviria.ident.core.io.endpoint.modules.processdescription.ProcessDescription;

public class CasesModules implements IdentModules, Parcelable {

	public static final Creator<CasesModules> CREATOR = new Creator<CasesModules>() {
		@Override
		public CasesModules createFromParcel(Parcel in) {
			return new CasesModules(in);
		}

		@Override
		public CasesModules[] newArray(int size) {
			return new CasesModules[size];
		}
	};
	@SerializedName("identMethodSelection")
	protected IdentMethodSelection identMethodSelection;

	public CasesModules() {
	}

	/**
	 * Reads the selection with the IdentMethodSelection class loader, which Android needs to find
	 * the concrete class; a null written by writeToParcel comes back as null.
	 */
	protected CasesModules(Parcel in) {
		identMethodSelection = in.readParcelable(IdentMethodSelection.class.getClassLoader());
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || getClass() != o.getClass()) {
			return false;
		}
		final CasesModules that = (CasesModules) o;

		return identMethodSelection != null ? identMethodSelection.equals(that.identMethodSelection) :
				that.identMethodSelection == null;
	}

	@Override
	public ProcessDescription getProcessDescription() {
		return null;
	}

	public IdentMethodSelection getIdentMethodSelection() {
		return identMethodSelection;
	}

	@Override
	public int hashCode() {
		// Because the hash starts from 0, the result is the selection's hash code, or 0 when there
		// is no selection.
		int result = 0;
		result = 31 * result + (identMethodSelection != null ? identMethodSelection.hashCode() : 0);
		return result;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public boolean isValid() {
		// A missing selection makes the modules invalid instead of throwing; otherwise the
		// selection's isValid gives the answer.
		return getIdentMethodSelection() != null && getIdentMethodSelection().isValid();
	}

	@Override
	public String toString() {
		return "CasesModules{" + "identMethodSelection=" + identMethodSelection + '}';
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(identMethodSelection, flags);
	}
}
