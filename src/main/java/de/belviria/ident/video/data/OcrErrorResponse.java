/*
 * Models an OCR error body with a title, description, hint, error code, an optional callback URL
 * and a continue button, filled by Gson from the JSON names or through the setters. It travels
 * between Android components as a Parcelable, and the nested CallbackUrl and Interaction objects
 * are written as Parcelables of their own. isValid decides whether the error has enough content to
 * show: a continue button with a target and text, plus non-null title, description and hint. The
 * callback URL is checked apart from that through isCallbackUrlValid, and equals and hashCode
 * cover all six fields.
 */
package de.belviria.ident.video.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import de.belviria.ident.core.io.endpoint.modules.Interaction;
import de.belviria.ident.core.io.endpoint.modules.identstatusupdate.CallbackUrl;

/**
 * Class describes an OCR error response body.
 */
public class OcrErrorResponse implements Parcelable
{

    @SerializedName("callbackUrl")
    private CallbackUrl callbackUrl;

    @SerializedName("continueButton")
    private Interaction continueButton;

    @SerializedName("description")
    private String description;

    @SerializedName("errorCode")
    private String errorCode;

    @SerializedName("hint")
    private String hint;

    @SerializedName("title")
    private String title;

    public OcrErrorResponse()
    {
    }

    /**
     * The reads must follow the writeToParcel order exactly; each nested object is read with its
     * own class's loader so the Parcel can create it.
     */
    protected OcrErrorResponse( Parcel in )
    {
        callbackUrl = in.readParcelable( CallbackUrl.class.getClassLoader() );
        continueButton = in.readParcelable( Interaction.class.getClassLoader() );
        description = in.readString();
        errorCode = in.readString();
        hint = in.readString();
        title = in.readString();
    }

    public static final Creator<OcrErrorResponse> CREATOR = new Creator<OcrErrorResponse>()
    {
        @Override
        public OcrErrorResponse createFromParcel( Parcel in )
        {
            return new OcrErrorResponse( in );
        }

        @Override
        public OcrErrorResponse[] newArray( int size )
        {
            return new OcrErrorResponse[size];
        }
    };

    /**
     * Returns the same static CREATOR, giving callers an accessor as well as the field.
     */
    public static Parcelable.Creator<OcrErrorResponse> getCREATOR()
    {
        return CREATOR;
    }

    /**
     * Needs a non-null target and text that is neither null nor zero length; text "" fails, but
     * text " " passes because TextUtils.isEmpty does not trim.
     */
    private boolean isContinueButtonValid()
    {
        return continueButton != null && continueButton.getTarget() != null && !TextUtils
            .isEmpty( continueButton.getText() );
    }

    @Override
    public boolean equals( Object o )
    {
        if( this == o )
        {
            return true;
        }

        // Compares the exact class rather than using instanceof, so a subclass instance never
        // equals an OcrErrorResponse.
        if( o == null || OcrErrorResponse.class != o.getClass() )
        {
            return false;
        }

        OcrErrorResponse that = (OcrErrorResponse) o;

        return (callbackUrl != null
            ? callbackUrl.equals( that.callbackUrl )
            : that.callbackUrl == null) && (continueButton != null
            ? continueButton.equals( that.continueButton )
            : that.continueButton == null) && (description != null
            ? description.equals( that.description )
            : that.description == null) && (errorCode != null
            ? errorCode.equals( that.errorCode )
            : that.errorCode == null) && (hint != null
            ? hint.equals( that.hint )
            : that.hint == null) && (title != null
            ? title.equals( that.title )
            : that.title == null);

    }

    public CallbackUrl getCallbackUrl()
    {
        return callbackUrl;
    }

    public Interaction getContinueButton()
    {
        return continueButton;
    }

    public String getDescription()
    {
        return description;
    }

    public String getErrorCode()
    {
        return errorCode;
    }

    public String getHint()
    {
        return hint;
    }

    public String getTitle()
    {
        return title;
    }

    @Override
    public int hashCode()
    {
        // Combines the six fields in the same order as equals, multiplying by 31 at each step and
        // counting a null field as 0; when every field is null the result is 0.
        int result = callbackUrl != null ? callbackUrl.hashCode() : 0;
        result = 31 * result + (continueButton != null ? continueButton.hashCode() : 0);
        result = 31 * result + (description != null ? description.hashCode() : 0);
        result = 31 * result + (errorCode != null ? errorCode.hashCode() : 0);
        result = 31 * result + (hint != null ? hint.hashCode() : 0);
        result = 31 * result + (title != null ? title.hashCode() : 0);

        return result;
    }

    public boolean isCallbackUrlValid()
    {
        return callbackUrl != null && callbackUrl.isValid();
    }

    /**
     * errorCode and callbackUrl play no part here, so an error with only a valid button, title,
     * description and hint passes.
     */
    public boolean isValid()
    {
        return isContinueButtonValid() && description != null && hint != null && title != null;
    }

    public void setCallbackUrl( CallbackUrl callbackUrl )
    {
        this.callbackUrl = callbackUrl;
    }

    public void setContinueButton( Interaction continueButton )
    {
        this.continueButton = continueButton;
    }

    public void setDescription( String description )
    {
        this.description = description;
    }

    public void setErrorCode( String errorCode )
    {
        this.errorCode = errorCode;
    }

    public void setHint( String hint )
    {
        this.hint = hint;
    }

    public void setTitle( String title )
    {
        this.title = title;
    }

    @Override
    public String toString()
    {
        return "OcrErrorResponse{" +
            "callbackUrl=" + callbackUrl +
            ", continueButton=" + continueButton +
            ", description='" + description + '\'' +
            ", errorCode='" + errorCode + '\'' +
            ", hint='" + hint + '\'' +
            ", title='" + title + '\'' +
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
        // writeParcelable also accepts a null callbackUrl or continueButton, and readParcelable
        // then returns it as null.
        dest.writeParcelable( callbackUrl, flags );
        dest.writeParcelable( continueButton, flags );
        dest.writeString( description );
        dest.writeString( errorCode );
        dest.writeString( hint );
        dest.writeString( title );
    }
}
