/*
 * Holds one attempt record that Gson fills from its JSON field names, and carries it between
 * Android components as a Parcelable, with the static CREATOR rebuilding it through the Parcel
 * constructor. isValid lets callers check whether the response holds a usable attempt id.
 */
package de.belviria.ident.video.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class AttemptResponse implements Parcelable
{

    @SerializedName("attemptId")
    protected String attemptId;

    @SerializedName("attemptCount")
    protected String attemptCount;

    @SuppressWarnings("FieldCanBeLocal")
    @SerializedName("created")
    protected long createdTimestamp;

    public static final Creator<AttemptResponse> CREATOR = new Creator<AttemptResponse>()
    {
        @Override
        public AttemptResponse createFromParcel( Parcel in )
        {
            return new AttemptResponse( in );
        }

        @Override
        public AttemptResponse[] newArray( int size )
        {
            return new AttemptResponse[size];
        }
    };

    /**
     * Reads the fields in the same order writeToParcel writes them; changing only one of the two
     * orders would shift every value that follows.
     */
    protected AttemptResponse( Parcel in )
    {
        attemptId = in.readString();
        attemptCount = in.readString();
        createdTimestamp = in.readLong();
    }

    public String getAttemptId()
    {
        return attemptId;
    }

    /**
     * Rejects a null id, an empty id and the literal "0", so an id of "0" counts as no attempt.
     */
    public boolean isValid()
    {
        return attemptId != null && !attemptId.equals( "" ) && !attemptId
            .equals( "0" );
    }

    @Override
    public String toString()
    {
        return "AttemptResponse{" +
                "attemptId='" + attemptId + '\'' +
                ", attemptCount='" + attemptCount + '\'' +
                ", createdTimestamp='" + createdTimestamp + '\'' +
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
        dest.writeString( attemptId );
        dest.writeString( attemptCount );
        dest.writeLong( createdTimestamp );
    }
}
