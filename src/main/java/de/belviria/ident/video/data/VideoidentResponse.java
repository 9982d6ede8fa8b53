/*
 * Represents a video identification case response: Gson fills the call center category, case
 * status and modules from JSON, and the object travels between components as a Parcelable in the
 * order its constructor reads it. Case type and ident method are fixed constants rather than
 * stored fields, and the inherited identifier fields are exposed through overriding getters.
 * Validity checks delegate to the nested VideoidentModules and treat a missing modules block as
 * invalid.
 */
package de.belviria.ident.video.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import de.belviria.ident.core.io.endpoint.CaseStatus;
import de.belviria.ident.core.io.endpoint.CaseType;
import de.belviria.ident.core.io.endpoint.cases.IdentResponse;
import de.belviria.ident.core.reporting.data.IdentMethod;

public class VideoidentResponse extends IdentResponse implements Parcelable {

    @SerializedName("callcenterCategory")
    protected String callcenterCategory;

    @SerializedName("caseStatus")
    protected CaseStatus caseStatus;

    @SerializedName("modules")
    protected VideoidentModules modules;

    public final static Parcelable.Creator<VideoidentResponse> CREATOR = new Parcelable.Creator<VideoidentResponse>() {
        @Override
        public VideoidentResponse createFromParcel(Parcel source) {
            return new VideoidentResponse(source);
        }

        @Override
        public VideoidentResponse[] newArray(int size) {
            return new VideoidentResponse[size];
        }
    };

    /**
     * No-argument constructor, used by Gson when deserializing and by code that fills the response
     * through setters.
     */
    public VideoidentResponse() {
    }

    /**
     * Superclass fields come first, then category, status and modules, matching writeToParcel;
     * changing the order in only one of the two methods corrupts every later field.
     */
    protected VideoidentResponse(Parcel p) {
        super(p);
        this.callcenterCategory = p.readString();
        this.caseStatus = p.readParcelable(CaseStatus.class.getClassLoader());
        this.modules = p.readParcelable(VideoidentModules.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {

        if (this == o) return true;

        if (o == null || VideoidentResponse.class != o.getClass()) return false;

        if (!super.equals(o)) return false;

        VideoidentResponse that = (VideoidentResponse) o;

        // Equality covers inherited state plus callcenterCategory and caseStatus, each compared
        // null-safely; hashCode uses the same fields, so a field added here must be added there as
        // well.
        return (this.callcenterCategory != null ? this.callcenterCategory.equals(that.callcenterCategory) : that.callcenterCategory == null) &&
                (this.caseStatus != null ? this.caseStatus.equals(that.caseStatus) : that.caseStatus == null);
    }

    @Override
    public String getBcId() {
        return bcId;
    }

    @Override
    public String getBcName() {
        return bcName;
    }

    public String getCallcenterCategory() {
        return callcenterCategory;
    }

    @Override
    public String getCaseId() {
        return caseId;
    }

    public CaseStatus getCaseStatus() {
        return this.caseStatus;
    }

    @Override
    public CaseType getCaseType() {
        // Constant for every instance, independent of content, so the type is known even before
        // modules are parsed.
        return CaseType.VIDEOIDENT;
    }

    @Override
    public IdentMethod getCaseTypeIdentMethod() {
        return IdentMethod.VIDEO;
    }

    @Override
    public String getLegalEntity() {
        return legalEntity;
    }

    @Override
    public VideoidentModules getModules() {
        return this.modules;
    }

    @Override
    public String getPrincipalDisplayName() {
        return principalDisplayName;
    }

    @Override
    public int hashCode() {
        // Standard 31-multiplier combination in which a null field contributes 0; for example, a
        // super hash of 1, a null category and a status hash of 2 give 31*(31*1+0)+2 = 963.
        int result = super.hashCode();
        result = 31 * result + (this.callcenterCategory != null ? this.callcenterCategory.hashCode() : 0);
        result = 31 * result + (this.caseStatus != null ? this.caseStatus.hashCode() : 0);
        return result;
    }

    public boolean isCustomerFeedbackModuleValid() {
        // True whenever a customer feedback module is present; unlike the other checks here, this
        // one does not call that module's own isValid.
        return this.modules != null && this.modules.getCustomerFeedback() != null;
    }

    public boolean isIdentStatusModuleValid() {
        return this.modules != null && this.modules.isIdentStatusValid();
    }

    public boolean isSelfServicePhotoModuleValid() {
        return this.modules != null && this.modules.isSelfServicePhotoModuleValid();
    }

    public boolean isUsaModuleValid() {
        return this.modules != null && this.modules.isUsaModuleValid();
    }

    @Override
    public boolean isValid() {
        // A response is valid only when the modules block exists and its inherited process
        // description is present and reports itself valid; the other modules do not affect this
        // result.
        return this.modules != null && this.modules.getProcessDescription() != null
                && this.modules.getProcessDescription().isValid();
    }

    public void setCallcenterCategory(String callcenterCategory) {
        this.callcenterCategory = callcenterCategory;
    }

    public void setCaseId(final String caseId) {
        this.caseId = caseId;
    }

    public void setCaseStatus(CaseStatus caseStatus) {
        this.caseStatus = caseStatus;
    }

    public void setModules(final VideoidentModules modules) {
        this.modules = modules;
    }

    @Override
    public String toString() {
        return "VideoidentResponse{" +
                "callcenterCategory='" + callcenterCategory + '\'' +
                ", caseStatus=" + caseStatus +
                ", modules=" + modules +
                '}';
    }

    @Override
    public void writeToParcel(Parcel p, int flags) {
        // Mirrors the Parcel constructor; writeString and writeParcelable both accept null, and
        // the matching reads return null.
        super.writeToParcel(p, flags);
        p.writeString(this.callcenterCategory);
        p.writeParcelable(this.caseStatus, flags);
        p.writeParcelable(this.modules, flags);
    }
}
