/*
 * Groups the endpoints for the user self assessment step as Gson reads them from the createUsa,
 * getUsa and documentData keys: a create endpoint, a get endpoint and a document data endpoint,
 * together with a title. Each endpoint is a nested UserSelfAssessment that is written to and read
 * from Parcels in turn. isValid requires the create and get endpoints and the title, while the
 * document data endpoint may be absent. equals, hashCode and toString all cover the same four
 * fields.
 */
package de.belviria.ident.video.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * This class describes the JSON response for a user self assessment module.
 */
public class UserSelfAssessmentModule implements Parcelable
{

    @SerializedName("title")
    protected String title;

    @SerializedName("createUsa")
    protected UserSelfAssessment userSelfAssessmentCreate;

    @SerializedName("getUsa")
    protected UserSelfAssessment userSelfAssessmentGet;

    @SerializedName("documentData")
    protected UserSelfAssessment userSelfAssessmentDocumentData;

    /**
     * Reads the title first and then the three endpoints in create, get, document data order,
     * matching writeToParcel; readParcelable returns null for any endpoint that was written as
     * null.
     */
    protected UserSelfAssessmentModule( Parcel in )
    {
        title = in.readString();
        userSelfAssessmentCreate = in.readParcelable( UserSelfAssessment.class.getClassLoader() );
        userSelfAssessmentGet = in.readParcelable( UserSelfAssessment.class.getClassLoader() );
        userSelfAssessmentDocumentData = in
            .readParcelable( UserSelfAssessment.class.getClassLoader() );
    }

    public static final Creator<UserSelfAssessmentModule> CREATOR = new Creator<UserSelfAssessmentModule>()
    {
        @Override
        public UserSelfAssessmentModule createFromParcel( Parcel in )
        {
            return new UserSelfAssessmentModule( in );
        }

        @Override
        public UserSelfAssessmentModule[] newArray( int size )
        {
            return new UserSelfAssessmentModule[size];
        }
    };

    @Override
    public boolean equals( Object o )
    {
        if( this == o )
        {
            return true;
        }

        if( o == null || UserSelfAssessmentModule.class != o.getClass() )
        {
            return false;
        }

        UserSelfAssessmentModule that = (UserSelfAssessmentModule) o;

        // Endpoints are compared with Objects.equals, so two null endpoints match and a null never
        // matches a non-null one.
        return Objects.equals( title, that.title ) && Objects
            .equals( userSelfAssessmentCreate, that.userSelfAssessmentCreate ) && Objects
            .equals( userSelfAssessmentGet, that.userSelfAssessmentGet ) && Objects
            .equals( userSelfAssessmentDocumentData, that.userSelfAssessmentDocumentData );

    }

    public String getTitle()
    {
        return title;
    }

    public UserSelfAssessment getUserSelfAssessmentCreate()
    {
        return userSelfAssessmentCreate;
    }

    public UserSelfAssessment getUserSelfAssessmentDocumentData()
    {
        return userSelfAssessmentDocumentData;
    }

    public UserSelfAssessment getUserSelfAssessmentGet()
    {
        return userSelfAssessmentGet;
    }

    @Override
    public int hashCode()
    {
        // Objects.hash takes the fields in the same order as equals, so equal modules give equal
        // hashes.
        return Objects
            .hash( title, userSelfAssessmentCreate, userSelfAssessmentGet,
                userSelfAssessmentDocumentData );
    }

    public boolean isValid()
    {
        // getFormattedTarget returns null only when the target is null, so this checks that both
        // the create and get endpoints carry a target; a target of "/usa" passes as "usa".
        // documentData is not checked at all.
        return userSelfAssessmentCreate != null && userSelfAssessmentCreate
            .getFormattedTarget() != null && userSelfAssessmentGet != null && userSelfAssessmentGet
            .getFormattedTarget() != null && title != null;
    }

    @Override
    public String toString()
    {
        return "UserSelfAssessmentModule{" +
            "title='" + title + '\'' +
            ", userSelfAssessmentCreate=" + userSelfAssessmentCreate +
            ", userSelfAssessmentGet=" + userSelfAssessmentGet +
            ", userSelfAssessmentDocumentData=" + userSelfAssessmentDocumentData +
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
        dest.writeString( title );
        dest.writeParcelable( userSelfAssessmentCreate, flags );
        dest.writeParcelable( userSelfAssessmentGet, flags );
        dest.writeParcelable( userSelfAssessmentDocumentData, flags );
    }
}
