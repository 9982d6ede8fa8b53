/*
 * Holds the content of the makeupRoom module: a legal note string, a legal-terms Interaction, a
 * video-record Interaction and a VideoRecordTerms text. Gson maps all four fields, and Android
 * Parcels carry them. isLegalTermValid and isVideoRecordValid report whether each interaction
 * carries enough data. equals, hashCode and toString cover all four fields, and the Parcel
 * constructor reads them in the order writeToParcel writes them.
 */
package de.belviria.ident.core.io.endpoint.modules.makeupRoom;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import de.belviria.ident.core.io.endpoint.modules.Interaction;

public class MakeupRoomModule implements Parcelable {

    @SerializedName("legalNote")
    protected String legalNote;

    @SerializedName("legalTerms")
    protected Interaction legalTerms;

    @SerializedName("videoRecord")
    protected Interaction videoRecord;

    @SerializedName("videoRecordTerms")
    protected VideoRecordTerms videoRecordTerms;

    /**
     * Static accessor that returns the same CREATOR instance declared at the end of the class.
     */
    public static Parcelable.Creator<MakeupRoomModule> getCREATOR() {
        return CREATOR;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o == null || MakeupRoomModule.class != o.getClass()) {
            return false;
        }

        MakeupRoomModule other = (MakeupRoomModule) o;

        return (legalNote != null ? legalNote.equals(other.legalNote) : other.legalNote == null)
                && (legalTerms != null ? legalTerms.equals(other.legalTerms) : other.legalTerms == null)
                && (videoRecord != null ? videoRecord.equals(other.videoRecord) : other.videoRecord == null)
                && (videoRecordTerms != null ? videoRecordTerms.equals(other.videoRecordTerms) : other.videoRecordTerms == null);
    }

    public String getLegalNote() {
        return legalNote;
    }

    public Interaction getLegalTerms() {
        return legalTerms;
    }

    public Interaction getVideoRecord() {
        return videoRecord;
    }

    public VideoRecordTerms getVideoRecordTerms() {
        return videoRecordTerms;
    }

    @Override
    public int hashCode() {
        // Each field is folded in with the multiplier 31, in the same order that equals compares
        // them; a null field adds 0, so a module with all fields null hashes to 0.
        int result = legalNote != null ? legalNote.hashCode() : 0;

        result = 31 * result + (legalTerms != null ? legalTerms.hashCode() : 0);
        result = 31 * result + (videoRecord != null ? videoRecord.hashCode() : 0);
        result = 31 * result + (videoRecordTerms != null ? videoRecordTerms.hashCode() : 0);

        return result;
    }

    /**
     * All four conditions must hold: legalTerms is present, its text is non-empty, and its target
     * is non-null and non-empty. The && chain stops at the first failing condition, so the later
     * calls run only on a non-null legalTerms.
     */
    public boolean isLegalTermValid() {
        return legalTerms != null
                && !legalTerms.getText().isEmpty()
                && legalTerms.getTarget() != null
                && !legalTerms.getTarget().isEmpty();
    }

    /**
     * Unlike isLegalTermValid, a videoRecord with a null or empty target still passes as long as
     * its text is non-empty.
     */
    public boolean isVideoRecordValid() {
        // only the text of videoRecord is checked
        return videoRecord != null && !videoRecord.getText().isEmpty();
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("MakeupRoomModule{");

        sb.append("legalNote='").append(legalNote).append('\'');
        sb.append(", legalTerms=").append(legalTerms);
        sb.append(", videoRecord=").append(videoRecord);
        sb.append(", videoRecordTerms=").append(videoRecordTerms);
        sb.append('}');
        return sb.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // legalNote is a plain string, while the other three are nested Parcelables; the
        // constructor reads them back in exactly this order, each with its own class loader.
        dest.writeString(this.legalNote);
        dest.writeParcelable(this.legalTerms, flags);
        dest.writeParcelable(this.videoRecord, flags);
        dest.writeParcelable(this.videoRecordTerms, flags);
    }

    public MakeupRoomModule() {
    }

    protected MakeupRoomModule(Parcel in) {
        this.legalNote = in.readString();
        this.legalTerms = in.readParcelable(Interaction.class.getClassLoader());
        this.videoRecord = in.readParcelable(Interaction.class.getClassLoader());
        this.videoRecordTerms = in.readParcelable(VideoRecordTerms.class.getClassLoader());
    }

    public static final Parcelable.Creator<MakeupRoomModule> CREATOR = new Parcelable.Creator<MakeupRoomModule>() {
        @Override
        public MakeupRoomModule createFromParcel(Parcel source) {
            return new MakeupRoomModule(source);
        }

        @Override
        public MakeupRoomModule[] newArray(int size) {
            return new MakeupRoomModule[size];
        }
    };
}
