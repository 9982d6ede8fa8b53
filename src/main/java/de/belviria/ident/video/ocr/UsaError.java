package de.belviria.ident.video.ocr;

import com.google.gson.annotations.SerializedName;

/**
 * The server's objection to one field of the self assessment: the field's name and the text to
 * show beside it.
 */
public class UsaError {

    @SerializedName("parameterName")
    private String parameterName;
    @SerializedName("errorText")
    private String errorText;

    public String getParameterName() {
        return parameterName;
    }

    public String getErrorText() {
        return errorText;
    }
}
