/*
 * Describes a single identification step: its texts, type and status, plus media paths and an
 * encryption flag that are set locally and take part in equals, hashCode and the Parcel. Status
 * and step type are stored as strings and converted to enums on every read, so a bad value fails
 * only when a getter is called. Setting an image or video path marks the step CREATED, and
 * resetFiles returns it to OPEN with no paths.
 */
package de.belviria.ident.foto.data.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class IdentificationStep implements Parcelable {

    public static final String DRIVERS_LICENSE_FRONT = "driversLicenseFront";
    public static final String DRIVERS_LICENSE_BACK = "driversLicenseBack";
    public static final String IDENTIFICATION_CARD_FRONT = "identificationCardFront";
    public static final String IDENTIFICATION_CARD_BACK = "identificationCardBack";
    public static final String VIDEO_AUTH = "videoAuth";

    @SerializedName ( "descriptionFooter" )
    protected String descriptionFooter;
    @SerializedName ( "stepNumber" )
    protected int stepNumber;

    @SerializedName ( "header" )
    protected String header;

    @SerializedName ( "status" )
    protected String status;

    @SerializedName ( "statusMessage" )
    protected String statusMessage;

    @SerializedName ( "stepType" )
    protected String stepType;

    @SerializedName ( "iconId" )
    protected String iconId;

    @SerializedName ( "descriptionHeader" )
    protected String descriptionHeader;

    @SerializedName ( "fileName" )
    protected String fileName;

    /**
     * These three fields have no serialized name; they are filled through setters or from the
     * Parcel.
     */
    private String imagePath;
    private String videoFilePath;
    private boolean encrypted;

    public IdentificationStep() {}

    @Override
    public boolean equals( Object o ) {
        if( this == o ) {
            return true;
        }
        if( o == null || IdentificationStep.class != o.getClass() ) {
            return false;
        }

        final IdentificationStep that = ( IdentificationStep ) o;

        // Every field, including the local paths and the encryption flag, takes part in equality,
        // matching the fields mixed into hashCode.
        if( stepNumber != that.stepNumber ) {
            return false;
        }
        if( encrypted != that.encrypted ) {
            return false;
        }
        if( header != null ? !header.equals( that.header ) : that.header != null ) {
            return false;
        }
        if( status != null ? !status.equals( that.status ) : that.status != null ) {
            return false;
        }
        if( statusMessage != null ? !statusMessage.equals( that.statusMessage ) : that.statusMessage != null ) {
            return false;
        }
        if( stepType != null ? !stepType.equals( that.stepType ) : that.stepType != null ) {
            return false;
        }
        if( iconId != null ? !iconId.equals( that.iconId ) : that.iconId != null ) {
            return false;
        }
        if( descriptionHeader != null ? !descriptionHeader.equals( that.descriptionHeader ) : that.descriptionHeader != null ) {
            return false;
        }
        if( descriptionFooter != null ? !descriptionFooter.equals( that.descriptionFooter ) : that.descriptionFooter != null ) {
            return false;
        }
        if( fileName != null ? !fileName.equals( that.fileName ) : that.fileName != null ) {
            return false;
        }
        if( imagePath != null ? !imagePath.equals( that.imagePath ) : that.imagePath != null ) {
            return false;
        }
        return videoFilePath != null ? videoFilePath.equals( that.videoFilePath ) : that.videoFilePath == null;

    }

    /**
     * A file counts as existing when the relevant path string is non-empty; no file system check
     * is made. VIDEO steps look at the video path and both image types look at the image path, so
     * a video step with only an image path returns false.
     */
    public boolean fileExists() {
        // getStepType parses stepType on every call, so this throws when stepType is null or does
        // not match a StepType name.
        if( getStepType().equals( StepType.VIDEO ) ) {
            return videoFileExists();
        }
        return imageFileExists();
    }

    private boolean imageFileExists() {
        return !TextUtils.isEmpty( imagePath );
    }

    private boolean videoFileExists() {
        return !TextUtils.isEmpty( videoFilePath );
    }

    public String getDescriptionFooter() {
        return descriptionFooter;
    }

    public String getDescriptionHeader() {
        return descriptionHeader;
    }

    public String getFileName() {
        return fileName;
    }

    public String getHeader() {
        return header;
    }

    public String getIconId() {
        return iconId;
    }

    public String getImagePath() {
        return imagePath;
    }

    public Status getStatus() {
        // Uses the same mapping as the group: null or empty means OPEN, and unknown text throws
        // IllegalArgumentException.
        return TextUtils.isEmpty( status ) ? Status.OPEN : Status.getStatusByString( status );
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public int getStepNumber() {
        return stepNumber;
    }

    public StepType getStepType() {
        // The match ignores case: "video" and "Video" both give VIDEO, while "photo" throws.
        return StepType.getType( stepType );
    }

    public String getVideoFilePath() {
        return videoFilePath;
    }

    @Override
    public int hashCode() {
        // Starts from stepNumber and applies the 31 multiplier for each field in turn, with
        // encrypted adding 1 or 0 last.
        int result = stepNumber;
        result = 31 * result + ( header != null ? header.hashCode() : 0 );
        result = 31 * result + ( status != null ? status.hashCode() : 0 );
        result = 31 * result + ( statusMessage != null ? statusMessage.hashCode() : 0 );
        result = 31 * result + ( stepType != null ? stepType.hashCode() : 0 );
        result = 31 * result + ( iconId != null ? iconId.hashCode() : 0 );
        result = 31 * result + ( descriptionHeader != null ? descriptionHeader.hashCode() : 0 );
        result = 31 * result + ( descriptionFooter != null ? descriptionFooter.hashCode() : 0 );
        result = 31 * result + ( fileName != null ? fileName.hashCode() : 0 );
        result = 31 * result + ( imagePath != null ? imagePath.hashCode() : 0 );
        result = 31 * result + ( videoFilePath != null ? videoFilePath.hashCode() : 0 );
        result = 31 * result + (encrypted ? 1 : 0);
        return result;
    }

    /**
     * Clears both paths and sets the status back to OPEN; encrypted keeps its value.
     */
    public void resetFiles() {
        imagePath = null;
        videoFilePath = null;
        status = Status.OPEN.name();
    }

    public void setDescriptionFooter( String descriptionFooter ) {
        this.descriptionFooter = descriptionFooter;
    }

    public void setDescriptionHeader( String descriptionHeader ) {
        this.descriptionHeader = descriptionHeader;
    }

    public void setEncrypted( boolean encrypted ) {
        this.encrypted = encrypted;
    }

    public void setHeader( String header ) {
        this.header = header;
    }

    public void setIconId( String iconId ) {
        this.iconId = iconId;
    }

    /**
     * Marks the step CREATED whenever a path is assigned, even a null one, so the status follows
     * the last setter call rather than the path's value.
     */
    public void setImagePath( String imagePath ) {
        this.imagePath = imagePath;
        this.status = Status.CREATED.name();
    }

    /**
     * Has the same effect as setEncrypted.
     */
    public void setIsEncrypted( boolean isEncrypted ) {
        this.encrypted = isEncrypted;
    }

    public void setStatus( Status status ) {
        // Stores the enum name, so REJECTED becomes "REJECTED", which getStatus maps back; a null
        // argument throws NullPointerException.
        this.status = status.name();
    }

    public void setStatusMessage( String statusMessage ) {
        this.statusMessage = statusMessage;
    }

    public void setStepNumber( int step ) {
        this.stepNumber = step;
    }

    public void setStepType( String stepType ) {
        this.stepType = stepType;
    }

    public void setVideoFilePath( String videoFilePath ) {
        this.videoFilePath = videoFilePath;
        // Like setImagePath, this sets the status to CREATED whatever value is passed.
        this.status = Status.CREATED.name();
    }

    @Override
    public String toString() {
        return "IdentificationStep{" +
               "descriptionFooter='" + descriptionFooter + '\'' +
               ", stepNumber=" + stepNumber +
               ", header='" + header + '\'' +
               ", status='" + status + '\'' +
               ", statusMessage='" + statusMessage + '\'' +
               ", stepType='" + stepType + '\'' +
               ", iconId='" + iconId + '\'' +
               ", descriptionHeader='" + descriptionHeader + '\'' +
               ", fileName='" + fileName + '\'' +
               ", imagePath='" + imagePath + '\'' +
               ", videoFilePath='" + videoFilePath + '\'' +
               ", encrypted=" + encrypted +
               '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel( Parcel dest, int flags ) {
        // The write order here must match the Parcel constructor exactly, because Parcel reads are
        // positional.
        dest.writeInt( this.stepNumber );
        dest.writeString( this.header );
        dest.writeString( this.status );
        dest.writeString( this.statusMessage );
        dest.writeString( this.stepType );
        dest.writeString( this.iconId );
        dest.writeString( this.descriptionHeader );
        dest.writeString( this.descriptionFooter );
        dest.writeString( this.fileName );
        dest.writeString( this.imagePath );
        dest.writeString( this.videoFilePath );
        // The flag is sent as one byte, 1 or 0, and read back as true for any non-zero byte.
        dest.writeByte( this.encrypted ? ( byte ) 1 : ( byte ) 0 );
    }

    /**
     * Can be called directly as well as through CREATOR, and reads the fields in the order
     * writeToParcel wrote them.
     */
    public IdentificationStep( Parcel in ) {
        this.stepNumber = in.readInt();
        this.header = in.readString();
        this.status = in.readString();
        this.statusMessage = in.readString();
        this.stepType = in.readString();
        this.iconId = in.readString();
        this.descriptionHeader = in.readString();
        this.descriptionFooter = in.readString();
        this.fileName = in.readString();
        this.imagePath = in.readString();
        this.videoFilePath = in.readString();
        this.encrypted = in.readByte() != 0;
    }

    public static final Creator<IdentificationStep> CREATOR = new Creator<IdentificationStep>() {
        @Override
        public IdentificationStep createFromParcel( Parcel source ) {
            return new IdentificationStep( source );
        }

        @Override
        public IdentificationStep[] newArray( int size ) {
            return new IdentificationStep[size];
        }
    };
}
