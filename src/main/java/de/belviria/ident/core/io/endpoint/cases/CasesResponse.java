/*
 * Adds a CasesModules block, which Gson reads from the JSON key "modules", to the shared fields of
 * IdentResponse, and parcels both. The Parcel constructor and writeToParcel let the superclass
 * handle its fields first and then the modules, so both must keep that order. The case type is
 * fixed to CaseType.UNKNOWN and no ident method is given. The response is valid only if the base
 * response is valid and the modules exist and are valid.
 */
package de.belviria.ident.core.io.endpoint.cases;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import de.belviria.ident.core.io.endpoint.CaseType;
import de.belviria.ident.core.reporting.data.IdentMethod;

public class CasesResponse extends IdentResponse implements Parcelable {

	public static final Creator<CasesResponse> CREATOR = new Creator<CasesResponse>() {
		@Override
		public CasesResponse createFromParcel(Parcel in) {
			return new CasesResponse(in);
		}

		@Override
		public CasesResponse[] newArray(int size) {
			return new CasesResponse[size];
		}
	};
	@SerializedName("modules")
	protected CasesModules modules;

	public CasesResponse() {
	}

	protected CasesResponse(Parcel in) {
		super(in);
		modules = in.readParcelable(CasesModules.class.getClassLoader());
	}

	@Override
	public boolean equals(Object o) {

		if (this == o) {

			return true;
		}

		if (o == null || getClass() != o.getClass()) {

			return false;
		}

		// The superclass comparison covers all base fields, so only modules is compared here.
		if (!super.equals(o)) {

			return false;
		}

		final CasesResponse that = (CasesResponse) o;

		return modules != null ? modules.equals(that.modules) : that.modules == null;
	}

	@Override
	public CaseType getCaseType() {
		return CaseType.UNKNOWN;
	}

	@Override
	public IdentMethod getCaseTypeIdentMethod() {
		return null;
	}

	@Override
	public CasesModules getModules() {
		return modules;
	}

	@Override
	public int hashCode() {

		// Mixes the modules hash into the base hash with factor 31; absent modules contribute 0.
		int result = super.hashCode();

		result = 31 * result + (modules != null ? modules.hashCode() : 0);

		return result;
	}

	@Override
	public boolean isValid() {

		return super.isValid() && modules != null && modules.isValid();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public String toString() {
		// Only modules is printed; the base fields are left out of this text.
		return "CasesResponse{" + "modules=" + modules + '}';
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeParcelable(modules, flags);
	}
}
