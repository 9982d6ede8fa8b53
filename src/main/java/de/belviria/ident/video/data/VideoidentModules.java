/*
 * Holds the per-feature module blocks of a video identification case, filled by Gson from the JSON
 * keys named in each @SerializedName and passed between Android components as a Parcelable. The
 * Parcel constructor and writeToParcel handle the superclass state first and then the eight module
 * fields in one fixed order, because a Parcel is read back sequentially. The is...Valid helpers
 * let callers test a module without their own null checks: each returns false when the module is
 * absent and otherwise defers to the module's own check. Only three of the modules have setters in
 * this class.
 */
package de.belviria.ident.video.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import de.belviria.ident.core.io.endpoint.modules.Modules;
import de.belviria.ident.core.io.endpoint.modules.customerFeedback.CustomerFeedback;
import de.belviria.ident.core.io.endpoint.modules.identStatus.IdentStatus;
import de.belviria.ident.core.io.endpoint.modules.identcalltermination.IdentCallTermination;
import de.belviria.ident.core.io.endpoint.modules.identstatusupdate.IdentStatusUpdate;
import de.belviria.ident.core.io.endpoint.modules.makeupRoom.MakeupRoomModule;

import java.util.Objects;

public class VideoidentModules extends Modules implements Parcelable {

    @SerializedName("identStatusUpdate")
    protected IdentStatusUpdate identStatusUpdate;

    @SerializedName("identCallTermination")
    protected IdentCallTermination identCallTermination;

    @SerializedName("makeupRoom")
    protected MakeupRoomModule makeupRoom;

    @SerializedName("videoChat")
    protected VideoChatModule videoChat;

    @SerializedName("identStatus")
    protected IdentStatus identStatus;

    @SerializedName("customerFeedback")
    protected CustomerFeedback customerFeedback;

    /**
     * The JSON key "selfServicePhoto" differs from the field name, so renaming the field leaves
     * parsing unchanged, while editing the annotation value changes which key Gson reads.
     */
    @SerializedName("selfServicePhoto")
    protected SelfServicePhotoModule selfServicePhotoModule;

    @SerializedName("userSelfAssessment")
    protected UserSelfAssessmentModule userSelfAssessmentModule;

    /**
     * Rebuilds instances through the protected Parcel constructor; newArray lets the framework
     * create typed arrays of this class.
     */
    public static final Parcelable.Creator<VideoidentModules> CREATOR = new Parcelable.Creator<VideoidentModules>() {
        @Override
        public VideoidentModules createFromParcel(Parcel source) {
            return new VideoidentModules(source);
        }

        @Override
        public VideoidentModules[] newArray(int size) {
            return new VideoidentModules[size];
        }
    };

    /**
     * Reads state in exactly the order writeToParcel wrote it: superclass fields first, then the
     * eight modules. A new module needs its read and its write at the same position in both
     * methods, or every later field is read from the wrong bytes. A module written as null comes
     * back as null, so the is...Valid helpers still hold after unparcelling.
     */
    protected VideoidentModules(Parcel p) {
        super(p);
        this.identStatusUpdate = p.readParcelable(IdentStatusUpdate.class.getClassLoader());
        this.identCallTermination = p.readParcelable(IdentCallTermination.class.getClassLoader());
        this.makeupRoom = p.readParcelable(MakeupRoomModule.class.getClassLoader());
        this.videoChat = p.readParcelable(VideoChatModule.class.getClassLoader());
        this.identStatus = p.readParcelable(IdentStatus.class.getClassLoader());
        this.customerFeedback = p.readParcelable(CustomerFeedback.class.getClassLoader());
        this.selfServicePhotoModule = p.readParcelable(SelfServicePhotoModule.class.getClassLoader());
        this.userSelfAssessmentModule = p.readParcelable(UserSelfAssessmentModule.class.getClassLoader());
    }

    /**
     * No special contents flag is declared for this object.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {

        if (this == o) return true;

        // Comparing exact classes rather than using instanceof keeps equals symmetric: a subclass
        // instance never equals a plain VideoidentModules, even with identical fields.
        if (o == null || VideoidentModules.class != o.getClass()) return false;

        // Inherited state must match too, so two instances that differ only in superclass fields
        // are unequal.
        if (!super.equals(o)) return false;

        VideoidentModules that = (VideoidentModules) o;

        // All eight modules are compared null-safely; two absent modules count as equal.
        return Objects.equals(this.identStatusUpdate, that.identStatusUpdate) &&
                Objects.equals(this.identCallTermination, that.identCallTermination) &&
                Objects.equals(this.makeupRoom, that.makeupRoom) &&
                Objects.equals(this.videoChat, that.videoChat) &&
                Objects.equals(this.identStatus, that.identStatus) &&
                Objects.equals(this.customerFeedback, that.customerFeedback) &&
                Objects.equals(this.selfServicePhotoModule, that.selfServicePhotoModule) &&
                Objects.equals(this.userSelfAssessmentModule, that.userSelfAssessmentModule);
    }

    public CustomerFeedback getCustomerFeedback() {
        return this.customerFeedback;
    }

    /**
     * @return the identCallTermination
     */
    public IdentCallTermination getIdentCallTermination() {
        return identCallTermination;
    }

    /**
     * @return the identStatus
     */
    public IdentStatus getIdentStatus() {
        return identStatus;
    }

    /**
     * @return the identStatusUpdate
     */
    public IdentStatusUpdate getIdentStatusUpdate() {
        return identStatusUpdate;
    }

    public MakeupRoomModule getMakeupRoom() {
        return makeupRoom;
    }

    public SelfServicePhotoModule getSelfServicePhotoModule() {
        return selfServicePhotoModule;
    }

    /**
     * Returns the module read from the JSON key "userSelfAssessment"; it may be null when the
     * response lacks that key.
     */
    public UserSelfAssessmentModule getUsaModule() {
        return this.userSelfAssessmentModule;
    }

    public VideoChatModule getVideoChat() {
        return videoChat;
    }

    /**
     * Combines the superclass hash with the same eight modules that equals compares, so equal
     * objects produce equal hashes; a field added to one method must be added to the other.
     */
    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(),
                this.identStatusUpdate,
                this.identCallTermination,
                this.makeupRoom,
                this.videoChat,
                this.identStatus,
                this.customerFeedback,
                this.selfServicePhotoModule,
                this.userSelfAssessmentModule);
    }

    /**
     * Callback URL validity is held by the identStatus module; the result is false when that
     * module is missing.
     */
    public boolean isCallbackUrlValid() {
        return this.identStatus != null && this.identStatus.isCallbackUrlValid();
    }

    public boolean isCustomerFeedbackValid() {
        return this.customerFeedback != null && this.customerFeedback.isValid();
    }

    public boolean isIdentStatusValid() {
        return this.identStatus != null && this.identStatus.isIdentStatusValid();
    }

    public boolean isSelfServicePhotoModuleValid() {
        return this.selfServicePhotoModule != null && this.selfServicePhotoModule.isValid();
    }

    public boolean isTerminationFailureUrlValid() {
        // The getter returns the field already tested for null just before, so this call never
        // sees null.
        return this.identCallTermination != null && this.getIdentCallTermination().isFailureUrlValid();
    }

    public boolean isTerminationSuccessUrlValid() {
        return this.identCallTermination != null && this.identCallTermination.isSuccessUrlValid();
    }

    public boolean isUsaModuleValid() {
        return this.userSelfAssessmentModule != null && this.userSelfAssessmentModule.isValid();
    }

    public void setCustomerFeedback(CustomerFeedback customerFeedback) {
        this.customerFeedback = customerFeedback;
    }

    public void setIdentCallTermination(IdentCallTermination identCallTermination) {
        this.identCallTermination = identCallTermination;
    }

    public void setIdentStatusUpdate(IdentStatusUpdate identStatusUpdate) {
        this.identStatusUpdate = identStatusUpdate;
    }

    @Override
    public String toString() {
        return "VideoidentModules{" +
                "identStatusUpdate=" + identStatusUpdate +
                ", identCallTermination=" + identCallTermination +
                ", makeupRoom=" + makeupRoom +
                ", videoChat=" + videoChat +
                ", identStatus=" + identStatus +
                ", customerFeedback=" + customerFeedback +
                ", selfServicePhotoModule=" + selfServicePhotoModule +
                ", userSelfAssessmentModule=" + userSelfAssessmentModule +
                '}';
    }

    /**
     * Write order mirrors the Parcel constructor; writeParcelable records null modules so they
     * unparcel as null.
     */
    @Override
    public void writeToParcel(Parcel p, int flags) {
        super.writeToParcel(p, flags);
        p.writeParcelable(this.identStatusUpdate, flags);
        p.writeParcelable(this.identCallTermination, flags);
        p.writeParcelable(this.makeupRoom, flags);
        p.writeParcelable(this.videoChat, flags);
        p.writeParcelable(this.identStatus, flags);
        p.writeParcelable(this.customerFeedback, flags);
        p.writeParcelable(this.selfServicePhotoModule, flags);
        p.writeParcelable(this.userSelfAssessmentModule, flags);
    }
}
