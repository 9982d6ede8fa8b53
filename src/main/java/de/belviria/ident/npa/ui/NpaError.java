/*
 * Pairs an NpaErrorCode with the HTTP status that the error screen shows and reports. The status
 * defaults to 400 when only a code is given.
 */
package de.belviria.ident.npa.ui;

import java.io.Serializable;

public class NpaError implements Serializable {

    private int httpCode = 400;
    private NpaErrorCode errorCode;


    public NpaError(NpaErrorCode errorCode, int httpCode) {
        this.errorCode = errorCode;
        this.httpCode = httpCode;
    }


    public NpaError(NpaErrorCode errorCode) {
        this.errorCode = errorCode;
    }


    public NpaErrorCode getErrorCode() {
        return errorCode;
    }


    /**
     * For example, CARD_TIMEOUT built with the one-argument constructor yields " (Code: 400-7)",
     * which the fragment appends to the body text.
     */
    public String getCodeSuffix() {
        return " (Code: " + httpCode + "-" + errorCode.getIdentifier() + ")";
    }


    public int getHttpCode() {
        return httpCode;
    }


    @Override
    public String toString() {
        return "NpaError{" +
                "errorCode=" + errorCode +
                ", httpCode=" + httpCode +
                '}';
    }
}
