package de.belviria.ident.video.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import de.belviria.ident.core.io.endpoint.modules.Interaction;

import java.util.List;
import java.util.Objects;

/**
 * This class describes the JSON response for a self service photo module request.
 */
public class SelfServicePhotoModule implements Parcelable
{

    @SerializedName("postRecords")
    protected Interaction postRecords;

    @SerializedName("records")
    protected List<Record> records;

    public static final Parcelable.Creator<SelfServicePhotoModule> CREATOR = new Parcelable.Creator<SelfServicePhotoModule>()
    {
        @Override
        public SelfServicePhotoModule createFromParcel( Parcel source )
        {
            return new SelfServicePhotoModule( source );
        }

        @Override
        public SelfServicePhotoModule[] newArray( int size )
        {
            return new SelfServicePhotoModule[size];
        }
    };

    /**
     * Must match writeToParcel: the Interaction first, then a typed list rebuilt with
     * Record.CREATOR. A list written as null comes back as null.
     */
    protected SelfServicePhotoModule( Parcel in )
    {
        postRecords = in.readParcelable( Interaction.class.getClassLoader() );
        records = in.createTypedArrayList( Record.CREATOR );
    }

    @Override
    public boolean equals( Object o )
    {
        if( this == o )
        {
            return true;
        }

        if( o == null || SelfServicePhotoModule.class != o.getClass() )
        {
            return false;
        }

        SelfServicePhotoModule that = (SelfServicePhotoModule) o;

        return Objects.equals( postRecords, that.postRecords ) && Objects
            .equals( records, that.records );

    }

    public Interaction getPostRecords()
    {
        return postRecords;
    }

    /**
     * Get a <code>Record</code> by its upload name. The given <code>uploadName</code> will be
     * searched for via a <code>String.contains(String)</code> call inside this module's
     * <code>records</code>.
     *
     * @param uploadName A string or a part of the upload name.
     *
     * @return The corresponding <code>Record</code> or <code>null</code> if not found.
     */
    public Record getRecordByUploadName( String uploadName )
    {
        // Records are scanned in list order and the first match wins. Because the test is a
        // substring match, "photo" matches both "photo1" and "photo2", and the earlier one is
        // returned.
        for( final Record r : records )
        {
            if( r.getUploadName() != null && r.getUploadName().contains( uploadName ) )
            {
                return r;
            }
        }
        return null;
    }

    public List<Record> getRecords()
    {
        return records;
    }

    @Override
    public int hashCode()
    {
        return Objects.hash( postRecords, records );
    }

    /**
     * Valid only when postRecords exists, its formatted target is non-null and there is at least
     * one record. An empty list fails.
     */
    public boolean isValid()
    {
        return postRecords != null && postRecords
            .getFormattedTarget() != null && records != null && records.size() > 0;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel( Parcel dest, int flags )
    {
        dest.writeParcelable( postRecords, flags );
        dest.writeTypedList( records );
    }
}
