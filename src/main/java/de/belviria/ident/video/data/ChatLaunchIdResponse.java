/*
 * Wraps a single chat launch id that Gson fills from JSON, and passes it through Android Parcels,
 * rebuilt by CREATOR through the Parcel constructor; isValid lets callers check whether the id is
 * usable.
 */
package de.belviria.ident.video.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ChatLaunchIdResponse implements Parcelable
{

    @SerializedName("chatLaunchId")
    protected String chatLaunchId;

    protected ChatLaunchIdResponse( Parcel in )
    {
        chatLaunchId = in.readString();
    }

    public static final Creator<ChatLaunchIdResponse> CREATOR = new Creator<ChatLaunchIdResponse>()
    {
        @Override
        public ChatLaunchIdResponse createFromParcel( Parcel in )
        {
            return new ChatLaunchIdResponse( in );
        }

        @Override
        public ChatLaunchIdResponse[] newArray( int size )
        {
            return new ChatLaunchIdResponse[size];
        }
    };

    public String getChatLaunchId()
    {
        return chatLaunchId;
    }

    /**
     * Null, empty and "0" all count as invalid, so a body such as {"chatLaunchId":"0"} fails this
     * check.
     */
    public boolean isValid()
    {
        return chatLaunchId != null && !chatLaunchId.equals( "" ) && !chatLaunchId
            .equals( "0" );
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel( Parcel dest, int flags )
    {
        dest.writeString( chatLaunchId );
    }
}
