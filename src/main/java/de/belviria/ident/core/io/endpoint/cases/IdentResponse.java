/*
 * Base for case responses: it holds the case id, bc id and name, principal display name, legal
 * entity, postident type and the interaction that leads to method selection, which Gson fills from
 * the annotated JSON keys. Subclasses supply the modules, the case type and the ident method
 * through the abstract getters. They also call this class's Parcel constructor and writeToParcel
 * before handling their own fields, so the field order here fixes the start of every parcel. A
 * response is valid only with a non-empty case id; the method-selection interaction is checked
 * separately.
 */
package de.belviria.ident.core.io.endpoint.cases;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import de.belviria.ident.core.io.endpoint.CaseType;
import de.belviria.ident.core.io.endpoint.PostidentType;
import de.belviria.ident.core.io.endpoint.modules.IdentModules;
import de.belviria.ident.core.io.endpoint.modules.Interaction;
import de.belviria.ident.core.reporting.data.IdentMethod;

public abstract class IdentResponse implements Parcelable {

	@SerializedName("caseId")
	protected String caseId;
	@SerializedName("bcId")
	protected String bcId;
	@SerializedName("bcName")
	protected String bcName;
	@SerializedName("principalDisplayName")
	protected String principalDisplayName;
	@SerializedName("legalEntity")
	protected String legalEntity;
	@SerializedName("postidentType")
	protected PostidentType postidentType;
	@SerializedName("toMethodSelection")
	protected Interaction toMethodSelection;

	public IdentResponse() {
	}

	/**
	 * Reads in the order writeToParcel writes: five strings, then the enum ordinal, then the
	 * interaction.
	 */
	protected IdentResponse(Parcel in) {
		caseId = in.readString();
		bcId = in.readString();
		bcName = in.readString();
		principalDisplayName = in.readString();
		legalEntity = in.readString();
		// A value of -1 marks an absent postident type, and any other value is an index into
		// PostidentType.values(); for example, 2 gives values()[2]. The enum's constant order must
		// therefore be the same on the writing and the reading side.
		final int tmpPostidentType = in.readInt();
		postidentType = tmpPostidentType == -1 ? null : PostidentType.values()[tmpPostidentType];
		toMethodSelection = in.readParcelable(Interaction.class.getClassLoader());
	}

	@Override
	public boolean equals(Object o) {

		if (this == o) {

			return true;
		}

		if (o == null || getClass() != o.getClass()) {

			return false;
		}

		final IdentResponse that = (IdentResponse) o;

		if (caseId != null ? !caseId.equals(that.caseId) : that.caseId != null) {

			return false;
		}

		if (bcId != null ? !bcId.equals(that.bcId) : that.bcId != null) {

			return false;
		}

		if (bcName != null ? !bcName.equals(that.bcName) : that.bcName != null) {

			return false;
		}

		if (principalDisplayName != null ? !principalDisplayName.equals(that.principalDisplayName) : that.principalDisplayName != null) {

			return false;
		}

		if (legalEntity != null ? !legalEntity.equals(that.legalEntity) : that.legalEntity != null) {

			return false;
		}

		// Enum constants are singletons, so reference comparison is enough and also handles null.
		if (postidentType != that.postidentType) {

			return false;
		}

		return toMethodSelection != null ? toMethodSelection.equals(that.toMethodSelection) : that.toMethodSelection == null;
	}

	public abstract CaseType getCaseType();

	public abstract IdentMethod getCaseTypeIdentMethod();

	public String getBcId() {
		return bcId;
	}

	public String getBcName() {
		return bcName;
	}

	public String getCaseId() {
		return caseId;
	}

	public String getLegalEntity() {
		return legalEntity;
	}

	public abstract IdentModules getModules();

	public PostidentType getPostidentType() {

		return postidentType;
	}

	public String getPrincipalDisplayName() {

		return principalDisplayName;
	}

	public Interaction getToMethodSelection() {
		return toMethodSelection;
	}

	@Override
	public int hashCode() {

		// Folds the seven fields in declaration order with factor 31, and nulls count as 0. For
		// example, with only caseId set the result is caseId.hashCode() times 31^6, which wraps on
		// int overflow.
		int result = caseId != null ? caseId.hashCode() : 0;

		result = 31 * result + (bcId != null ? bcId.hashCode() : 0);

		result = 31 * result + (bcName != null ? bcName.hashCode() : 0);

		result = 31 * result + (principalDisplayName != null ? principalDisplayName.hashCode() : 0);

		result = 31 * result + (legalEntity != null ? legalEntity.hashCode() : 0);

		result = 31 * result + (postidentType != null ? postidentType.hashCode() : 0);

		result = 31 * result + (toMethodSelection != null ? toMethodSelection.hashCode() : 0);

		return result;
	}

	public boolean isToMethodSelectionValid() {

		// The check fails if the interaction is missing, its target is null or its target is
		// empty; only a non-empty target passes.
		return toMethodSelection != null && toMethodSelection.getTarget() != null && !toMethodSelection.getTarget().isEmpty();
	}

	public boolean isValid() {

		// An empty caseId is rejected just like a null one; CasesResponse adds its own module
		// check on top of this one.
		return caseId != null && !caseId.isEmpty();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public void setPostidentType(final PostidentType postidentType) {

		this.postidentType = postidentType;
	}

	@Override
	public String toString() {

		return "IdentResponse{" + "caseId='" + caseId + '\'' + ", bcId='" + bcId + '\'' + ", bcName='" + bcName + '\'' + ", principalDisplayName='" + principalDisplayName + '\'' + ", legalEntity='" + legalEntity + '\'' + ", postidentType=" + postidentType + ", " + "toMethodSelection=" + toMethodSelection + '}';
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

		dest.writeString(caseId);
		dest.writeString(bcId);
		dest.writeString(bcName);
		dest.writeString(principalDisplayName);
		dest.writeString(legalEntity);
		// Writing -1 for null lets the reader tell an absent type apart from the type with ordinal
		// 0.
		dest.writeInt(this.postidentType == null ? -1 : this.postidentType.ordinal());
		dest.writeParcelable(toMethodSelection, flags);
	}
}
