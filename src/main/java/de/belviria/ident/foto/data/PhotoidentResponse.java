/*
 * Describes a photo-ident case: its identification groups, case status, upload date and
 * PhotoidentModules, plus case fields inherited from IdentResponse. The case type and ident method
 * are fixed constants, not stored data. getAssignedFotoidentFilePaths walks the groups and their
 * steps and collects one media path per step. Parcelling first delegates to IdentResponse and then
 * writes this class's own fields, and the Parcel constructor reads them back in that same order.
 */
package de.belviria.ident.foto.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import de.belviria.ident.core.io.endpoint.CaseStatus;
import de.belviria.ident.core.io.endpoint.CaseType;
import de.belviria.ident.core.io.endpoint.cases.IdentResponse;
import de.belviria.ident.core.reporting.data.IdentMethod;
import de.belviria.ident.foto.data.model.IdentificationGroup;
import de.belviria.ident.foto.data.model.IdentificationStep;

import java.util.ArrayList;
import java.util.List;

public class PhotoidentResponse extends IdentResponse implements Parcelable {

    @SerializedName ( "identificationGroups" )
    protected List<IdentificationGroup> identificationGroups = new ArrayList<>();

    @SerializedName ( "caseStatus" )
    protected CaseStatus caseStatus;

    @SerializedName ( "uploadDate" )
    protected String uploadDate;

    @SerializedName ( "modules" )
    protected PhotoidentModules modules;

    public PhotoidentResponse() {}

    @Override
    public boolean equals( Object o ) {
        if( this == o ) {
            return true;
        }
        if( o == null || PhotoidentResponse.class != o.getClass() ) {
            return false;
        }
        if( !super.equals( o ) ) {
            return false;
        }

        PhotoidentResponse that = ( PhotoidentResponse ) o;

        // List.equals compares the groups one by one with IdentificationGroup.equals, which that
        // class does not override, so groups match only when they are the same instances.
        if( identificationGroups != null ? !identificationGroups.equals( that.identificationGroups ) : that.identificationGroups != null ) {
            return false;
        }
        if( caseStatus != null ? !caseStatus.equals( that.caseStatus ) : that.caseStatus != null ) {
            return false;
        }
        if( uploadDate != null ? !uploadDate.equals( that.uploadDate ) : that.uploadDate != null ) {
            return false;
        }
        return modules != null ? modules.equals( that.modules ) : that.modules == null;

    }

    /**
     * Returns one entry per step across all groups, in order: the image path, or the video path
     * when the image path is null or empty. With two groups of 3 and 1 steps the list has 4
     * entries, and a step with neither path still adds its video path, which may be null or empty.
     */
    public List< String > getAssignedFotoidentFilePaths() {
        List< String > fotoidentFilePaths = new ArrayList<>();

        for(IdentificationGroup group : identificationGroups) {
            for( IdentificationStep step : group.getSteps()) {
                String filePath = step.getImagePath();
                if( TextUtils.isEmpty( filePath ) ) {
                    filePath = step.getVideoFilePath();
                }
                fotoidentFilePaths.add( filePath );
            }
        }

        return fotoidentFilePaths;
    }

    @Override
    public String getBcId() {
        return bcId;
    }

    @Override
    public String getBcName() {
        return bcName;
    }

    @Override
    public String getCaseId() {
        return caseId;
    }

    public CaseStatus getCaseStatus() {
        return caseStatus;
    }


    @Override
    public CaseType getCaseType() {
        // This value is fixed for this response type and is not read from the data.
        return CaseType.FOTOIDENT;
    }

    @Override
    public IdentMethod getCaseTypeIdentMethod() {
        return IdentMethod.PHOTO;
    }

    public List<IdentificationGroup> getIdentificationGroups() {
        return identificationGroups;
    }

    @Override
    public String getLegalEntity() {
        return legalEntity;
    }

    @Override
    public String getPrincipalDisplayName() {
        return principalDisplayName;
    }


    public String getUploadDate() {
        return uploadDate;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + ( identificationGroups != null ? identificationGroups.hashCode() : 0 );
        result = 31 * result + ( caseStatus != null ? caseStatus.hashCode() : 0 );
        result = 31 * result + ( uploadDate != null ? uploadDate.hashCode() : 0 );
        result = 31 * result + ( modules != null ? modules.hashCode() : 0 );
        return result;
    }

    /**
     * Checks only that the modules object and its customer feedback are present; it does not call
     * the feedback's isValid.
     */
    public boolean isCustomerFeedbackModuleValid() {
        return modules != null && modules.getCustomerFeedback() != null;
    }

    @Override
    public boolean isValid() {
        // Evaluation stops at the first false term, so modules.isValid runs only after the
        // superclass check passes and modules is known to be non-null; caseStatus must also be
        // set.
        return super.isValid()
               && modules != null && modules.isValid()
               && caseStatus != null;
    }

    public void setCaseId( String caseId ) {
        this.caseId = caseId;
    }

    public void setIdentificationGroups( List< IdentificationGroup > identificationGroups ) {
        this.identificationGroups = identificationGroups;
    }

    @Override
    public String toString() {
        return super.toString() + " PhotoidentResponse{" +
               "identificationGroups=" + identificationGroups +
               ", caseStatus=" + caseStatus +
               ", uploadDate='" + uploadDate + '\'' +
               ", modules=" + modules +
               '}';
    }

    @Override
    public PhotoidentModules getModules() {
        return modules;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel( Parcel dest, int flags ) {
        super.writeToParcel( dest, flags );
        // Groups are written with writeTypedList, which IdentificationGroup.CREATOR reads back,
        // and uploadDate is written as a plain string; the constructor below must read these in
        // this order.
        dest.writeTypedList( this.identificationGroups );
        dest.writeParcelable( this.caseStatus, flags );
        dest.writeString( this.uploadDate );
        dest.writeParcelable( this.modules, flags );
    }

    protected PhotoidentResponse( Parcel in ) {
        super ( in );
        // createTypedArrayList returns a new ArrayList, or null if a null list was written.
        this.identificationGroups = in.createTypedArrayList( IdentificationGroup.CREATOR );
        this.caseStatus = in.readParcelable( CaseStatus.class.getClassLoader() );
        this.uploadDate = in.readString();
        this.modules = in.readParcelable( PhotoidentModules.class.getClassLoader() );
    }

    public static final Creator< PhotoidentResponse > CREATOR = new Creator< PhotoidentResponse >() {
        @Override
        public PhotoidentResponse createFromParcel( Parcel source ) {
            return new PhotoidentResponse( source );
        }

        @Override
        public PhotoidentResponse[] newArray( int size ) {
            return new PhotoidentResponse[size];
        }
    };
}
