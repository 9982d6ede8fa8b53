/*
 * Carries one optional flag that Gson reads from captureUserFacePhoto, and passes it through
 * Parcels as a single byte that keeps null apart from true and false. equals, hashCode and
 * toString each use only this flag.
 */
package de.belviria.ident.video.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class VideoChatModule implements Parcelable
{

    @SerializedName("captureUserFacePhoto")
    protected Boolean captureUserFacePhoto;

    /**
     * Returns the boxed value, so callers get null when the flag was never set; unboxing that null
     * directly would throw a NullPointerException.
     */
    public Boolean getCaptureUserFacePhoto()
    {
        return captureUserFacePhoto;
    }

    @Override
    public boolean equals( Object o )
    {
        if( this == o )
        {
            return true;
        }

        if( o == null || VideoChatModule.class != o.getClass() )
        {
            return false;
        }

        VideoChatModule that = (VideoChatModule) o;

        return Objects.equals( captureUserFacePhoto, that.captureUserFacePhoto );

    }

    @Override
    public int hashCode()
    {
        return Objects.hash( captureUserFacePhoto );
    }

    @Override
    public String toString()
    {
        return "VideoChatModule{" +
                ", captureUserFacePhoto=" + captureUserFacePhoto +
                '}';
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel( Parcel dest, int flags )
    {
        // 0 = null, 1 = true, 2 = false
        dest.writeByte( (byte) (captureUserFacePhoto == null
            ? 0
            : (captureUserFacePhoto
                ? 1
                : 2)) );
    }

    public static final Creator<VideoChatModule> CREATOR = new Creator<VideoChatModule>()
    {
        @Override
        public VideoChatModule createFromParcel( Parcel source )
        {
            return new VideoChatModule( source );
        }

        @Override
        public VideoChatModule[] newArray( int size )
        {
            return new VideoChatModule[size];
        }
    };

    /**
     * Decodes the byte written by writeToParcel: 0 gives null, 1 gives true, and any other value,
     * such as 2, gives false. Because the constructor is private, instances come from a Parcel
     * only through CREATOR.
     */
    private VideoChatModule( Parcel in )
    {
        byte b = in.readByte();
        captureUserFacePhoto = b == 0
            ? null
            : (b == 1);
    }
}
