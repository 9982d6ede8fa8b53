/*
 * Holds one endpoint description that Gson parses from the target, id, action and type keys, and
 * carries it through Parcels, rebuilt by CREATOR through the Parcel constructor.
 * getFormattedTarget gives the target without a leading slash, and UserSelfAssessmentModule uses
 * it to judge whether an endpoint is present.
 */
package de.belviria.ident.video.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Describes a user self assessment endpoint by its target, id, action and type.
 */
public class UserSelfAssessment implements Parcelable
{
    @SerializedName("target")
    protected String target;

    @SerializedName("id")
    protected String id;

    @SerializedName("action")
    protected String action;

    @SerializedName("type")
    protected String type;

    /**
     * Reads the four strings in the order writeToParcel writes them: target, id, action, type.
     */
    protected UserSelfAssessment( Parcel in )
    {
        target = in.readString();
        id = in.readString();
        action = in.readString();
        type = in.readString();
    }

    public static final Creator<UserSelfAssessment> CREATOR = new Creator<UserSelfAssessment>()
    {
        @Override
        public UserSelfAssessment createFromParcel( Parcel in )
        {
            return new UserSelfAssessment( in );
        }

        @Override
        public UserSelfAssessment[] newArray( int size )
        {
            return new UserSelfAssessment[size];
        }
    };

    public static Parcelable.Creator<UserSelfAssessment> getCREATOR()
    {
        return CREATOR;
    }

    public String getAction()
    {
        return action;
    }

    /**
     * Strips just one leading slash: "/usa/create" becomes "usa/create" and "//x" becomes "/x"; a
     * target without a leading slash comes back unchanged, and null stays null.
     */
    public String getFormattedTarget()
    {
        if( target != null && target.startsWith( "/" ) )
        {
            return target.substring( 1 );
        }

        return target;
    }

    public String getId()
    {
        return id;
    }

    public String getTarget()
    {
        return target;
    }

    public String getType()
    {
        return type;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel( Parcel dest, int flags )
    {
        dest.writeString( target );
        dest.writeString( id );
        dest.writeString( action );
        dest.writeString( type );
    }
}
