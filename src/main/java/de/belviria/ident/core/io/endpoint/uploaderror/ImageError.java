/*
 * Carries five string fields describing one error. Gson fills them from the JSON keys given in
 * SerializedName, and Android passes instances between components as a Parcelable. The parcel
 * constructor reads the strings in exactly the order writeToParcel writes them. equals, hashCode
 * and toString all cover the same five fields, and each treats null as an ordinary value.
 */
package de.belviria.ident.core.io.endpoint.uploaderror;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ImageError implements Parcelable {

    /**
     * Android uses this factory to rebuild instances from a Parcel. It delegates to the protected
     * parcel constructor.
     */
    public static final Creator<ImageError> CREATOR = new Creator<ImageError>() {
        @Override
        public ImageError createFromParcel(Parcel inParcel) {
            return new ImageError(inParcel);
        }

        @Override
        public ImageError[] newArray(int inSize) {
            return new ImageError[inSize];
        }
    };

    @SerializedName("errorCode")
    private String errorCode;
    @SerializedName("errorText")
    private String errorText;
    @SerializedName("errorType")
    private String errorType;
    @SerializedName("parameterName")
    private String parameterName;
    @SerializedName("parameterType")
    private String parameterType;

    /**
     * The read order must mirror writeToParcel. Since every field is a String, a mismatch would
     * not fail and would silently shift values into the wrong fields.
     */
    protected ImageError(Parcel inParcel) {
        errorCode = inParcel.readString();
        errorText = inParcel.readString();
        errorType = inParcel.readString();
        parameterName = inParcel.readString();
        parameterType = inParcel.readString();
    }

    /**
     * Leaves every field null until Gson or the setters fill them.
     */
    public ImageError() {
    }

    public static Creator<ImageError> getCREATOR() {
        return CREATOR;
    }

    /**
     * @see java.lang.Object#equals(Object)
     */
    @Override
    public boolean equals(final Object inOther) {
        if (this == inOther) {
            return true;
        }
        // Compares exact classes, so a subclass instance is never equal to an ImageError, which
        // keeps equals symmetric.
        if ((inOther == null) || (ImageError.class != inOther.getClass())) {
            return false;
        }
        final ImageError theOther = (ImageError) inOther;
        // Two nulls count as equal, while null against a value does not. The same pattern repeats
        // for each field.
        if (errorCode != null ? !errorCode.equals(theOther.errorCode) : theOther.errorCode != null) {
            return false;
        }
        if (errorText != null ? !errorText.equals(theOther.errorText) : theOther.errorText != null) {
            return false;
        }
        if (errorType != null ? !errorType.equals(theOther.errorType) : theOther.errorType != null) {
            return false;
        }
        if (parameterName != null ? !parameterName.equals(theOther.parameterName) : theOther.parameterName != null) {
            return false;
        }
        return parameterType != null ? parameterType.equals(theOther.parameterType) : theOther.parameterType == null;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorText() {
        return errorText;
    }

    public String getErrorType() {
        return errorType;
    }

    public String getParameterName() {
        return parameterName;
    }

    public String getParameterType() {
        return parameterType;
    }

    /**
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        // Each step multiplies by 31 and adds the next field's hash, with null adding 0, so an
        // all-null instance hashes to 0. Example: only errorCode "A" (hash 65) gives 65 × 31⁴ =
        // 60028865. Overflow simply wraps. Because the same fields are used as in equals, equal
        // objects get equal hashes.
        int theResult;
        theResult = ((errorCode != null) ? errorCode.hashCode() : 0);
        theResult = (31 * theResult) + ((errorText != null) ? errorText.hashCode() : 0);
        theResult = (31 * theResult) + ((errorType != null) ? errorType.hashCode() : 0);
        theResult = (31 * theResult) + ((parameterName != null) ? parameterName.hashCode() : 0);
        theResult = (31 * theResult) + ((parameterType != null) ? parameterType.hashCode() : 0);
        return theResult;
    }

    public void setErrorCode(String inErrorCode) {
        errorCode = inErrorCode;
    }

    public void setErrorText(String inErrorText) {
        errorText = inErrorText;
    }

    public void setErrorType(String inErrorType) {
        errorType = inErrorType;
    }

    public void setParameterName(String inParameterName) {
        parameterName = inParameterName;
    }

    public void setParameterType(String inParameterType) {
        parameterType = inParameterType;
    }

    /**
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // Null fields print as the text null inside the quotes.
        return "ImageError{" + "errorCode='" + errorCode + '\'' + ", errorText='" + errorText + '\'' + ", errorType='" + errorType + '\'' + ", parameterName='" + parameterName + '\'' + ", parameterType='" + parameterType + '\'' + '}';
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel inDest, final int inFlags) {
        // This write order is the contract the parcel constructor reads back.
        inDest.writeString(errorCode);
        inDest.writeString(errorText);
        inDest.writeString(errorType);
        inDest.writeString(parameterName);
        inDest.writeString(parameterType);
    }
}
