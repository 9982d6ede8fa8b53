/*
 * Holds an error code and error text, which Gson reads from the JSON keys "errorCode" and
 * "errorText", and carries both across Android Parcels. The Parcel constructor reads the two
 * strings in the order writeToParcel writes them, code first and text second, so the two methods
 * must change together. equals and hashCode use both fields and treat null as a value of its own.
 */
package de.belviria.ident.core.io.endpoint.cases;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class CaseIDError implements Parcelable {

	/**
	 * Lets the Android Parcel machinery rebuild instances by handing each Parcel to the protected
	 * Parcel constructor.
	 */
	public static final Creator<CaseIDError> CREATOR = new Creator<CaseIDError>() {
		@Override
		public CaseIDError createFromParcel(Parcel in) {
			return new CaseIDError(in);
		}

		@Override
		public CaseIDError[] newArray(int size) {
			return new CaseIDError[size];
		}
	};
	@SerializedName("errorCode")
	private String errorCode;
	@SerializedName("errorText")
	private String errorText;

	public CaseIDError() {
	}

	protected CaseIDError(Parcel in) {
		errorCode = in.readString();
		errorText = in.readString();
	}

	@Override
	public boolean equals(Object o) {

		if (this == o) {

			return true;
		}

		if (o == null || getClass() != o.getClass()) {

			return false;
		}

		final CaseIDError that = (CaseIDError) o;

		// This is a null-safe comparison: two null codes count as equal, but a null code and a
		// non-null code do not.
		if (errorCode != null ? !errorCode.equals(that.errorCode) : that.errorCode != null) {

			return false;
		}

		return errorText != null ? errorText.equals(that.errorText) : that.errorText == null;
	}

	public String getErrorCode() {

		return errorCode;
	}

	public String getErrorText() {

		return errorText;
	}

	@Override
	public int hashCode() {

		int result = errorCode != null ? errorCode.hashCode() : 0;

		// Combines the two field hashes with factor 31, and a null field contributes 0; with both
		// fields null the result is 31*0+0 = 0.
		result = 31 * result + (errorText != null ? errorText.hashCode() : 0);

		return result;
	}

	@Override
	public int describeContents() {

		return 0;
	}

	public void setErrorCode(final String errorCode) {

		this.errorCode = errorCode;
	}

	public void setErrorText(final String errorText) {

		this.errorText = errorText;
	}

	@Override
	public String toString() {

		return "CaseIDError{" + "errorCode='" + errorCode + '\'' + ", errorText='" + errorText + '\'' + '}';
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

		// If these writes are reordered, a parcel round trip swaps the code and the text.
		dest.writeString(errorCode);
		dest.writeString(errorText);
	}
}
