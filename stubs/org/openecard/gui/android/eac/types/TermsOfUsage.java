/*
 * Stand-in for the eCard library's Android GUI types (org.openecard): the terms of usage
 * of the service provider's certificate.
 */
package org.openecard.gui.android.eac.types;

import java.io.Serializable;

public class TermsOfUsage implements Serializable {

    private final String dataString;

    public TermsOfUsage(String dataString) {
        this.dataString = dataString;
    }

    public String getDataString() {
        return dataString;
    }
}
