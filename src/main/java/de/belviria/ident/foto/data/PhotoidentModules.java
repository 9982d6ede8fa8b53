/*
 * Holds the three photo-ident modules (picture shot, ident status update, customer feedback) on
 * top of the shared Modules state, and can be filled through the serialized names or rebuilt from
 * a Parcel. equals and hashCode first take the superclass result and then fold in each module,
 * treating two nulls as equal. writeToParcel and the Parcel constructor must keep the same order:
 * superclass data first, then picture shot, status update and customer feedback.
 */
package de.belviria.ident.foto.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import de.belviria.ident.core.io.endpoint.modules.Modules;
import de.belviria.ident.core.io.endpoint.modules.customerFeedback.CustomerFeedback;
import de.belviria.ident.core.io.endpoint.modules.identstatusupdate.IdentStatusUpdate;
import de.belviria.ident.core.io.endpoint.modules.pictureshot.PictureShot;

public class PhotoidentModules extends Modules implements Parcelable {
    @SerializedName ( "pictureShot" )
    protected PictureShot pictureShot;

    @SerializedName ( "identStatusUpdate" )
    protected IdentStatusUpdate identStatusUpdate;

    @SerializedName ( "customerFeedback" )
    protected CustomerFeedback customerFeedback;

    /**
     * Leaves every module null until it is set or deserialized.
     */
    public PhotoidentModules() {}

    @Override
    public boolean equals( Object o ) {
        if( this == o ) {
            return true;
        }
        // Requires an exact class match, so a subclass instance never equals a PhotoidentModules,
        // which keeps equals symmetric.
        if( o == null || PhotoidentModules.class != o.getClass() ) {
            return false;
        }
        if( !super.equals( o ) ) {
            return false;
        }

        PhotoidentModules that = ( PhotoidentModules ) o;

        if( pictureShot != null ? !pictureShot.equals( that.pictureShot ) : that.pictureShot != null ) {
            return false;
        }
        if( identStatusUpdate != null ? !identStatusUpdate.equals( that.identStatusUpdate ) : that.identStatusUpdate != null ) {
            return false;
        }
        return customerFeedback != null ? customerFeedback.equals( that.customerFeedback ) : that.customerFeedback == null;

    }

    public CustomerFeedback getCustomerFeedback() {
        return customerFeedback;
    }

    public IdentStatusUpdate getIdentStatusUpdate() {
        return identStatusUpdate;
    }

    public PictureShot getPictureShot() {
        return pictureShot;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Each step multiplies the running value by 31 before adding the next field's hash, and a
        // null module adds 0.
        result = 31 * result + ( pictureShot != null ? pictureShot.hashCode() : 0 );
        result = 31 * result + ( identStatusUpdate != null ? identStatusUpdate.hashCode() : 0 );
        result = 31 * result + ( customerFeedback != null ? customerFeedback.hashCode() : 0 );
        return result;
    }

    /**
     * Returns false when the feedback module is absent; otherwise the answer comes from the
     * module's own isValid.
     */
    public boolean isCustomerFeedbackValid() {
        return customerFeedback != null && customerFeedback.isValid();
    }

    public void setIdentStatusUpdate( IdentStatusUpdate identStatusUpdate ) {
        this.identStatusUpdate = identStatusUpdate;
    }

    public void setPictureShot( PictureShot pictureShot ) {
        this.pictureShot = pictureShot;
    }

    @Override
    public String toString() {
        return "PhotoidentModules{" +
               "pictureShot=" + pictureShot +
               ", identStatusUpdate=" + identStatusUpdate +
               ", customerFeedback=" + customerFeedback +
               '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel( Parcel dest, int flags ) {
        // Superclass fields are written first so that the Parcel constructor can pass the same
        // stream to super(in) before it reads the modules.
        super.writeToParcel( dest, flags );
        dest.writeParcelable( this.pictureShot, flags );
        dest.writeParcelable( this.identStatusUpdate, flags );
        dest.writeParcelable( this.customerFeedback, flags );
    }

    protected PhotoidentModules( Parcel in ) {
        super( in );
        // Each module is read with its own class loader, in the exact order writeToParcel wrote
        // it, and a module written as null comes back as null.
        this.pictureShot = in.readParcelable( PictureShot.class.getClassLoader() );
        this.identStatusUpdate = in.readParcelable( IdentStatusUpdate.class.getClassLoader() );
        this.customerFeedback = in.readParcelable( CustomerFeedback.class.getClassLoader() );
    }

    public static final Creator<PhotoidentModules> CREATOR = new Creator<PhotoidentModules>() {
        @Override
        public PhotoidentModules createFromParcel( Parcel source ) {
            return new PhotoidentModules( source );
        }

        @Override
        public PhotoidentModules[] newArray( int size ) {
            return new PhotoidentModules[size];
        }
    };
}
