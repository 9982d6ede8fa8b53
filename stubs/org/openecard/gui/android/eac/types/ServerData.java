/*
 * Stand-in for the eCard library's Android GUI types (org.openecard): what the eID
 * server's certificate says about the service provider, and the data groups it asks to read and
 * write.
 */
package org.openecard.gui.android.eac.types;

import java.io.Serializable;
import java.util.List;

public class ServerData implements Serializable {

    private final String issuer;
    private final String issuerUrl;
    private final TermsOfUsage termsOfUsage;
    private final List<BoxItem> readAccessAttributes;
    private final List<BoxItem> writeAccessAttributes;

    public ServerData(String issuer, String issuerUrl, TermsOfUsage termsOfUsage,
                      List<BoxItem> readAccessAttributes, List<BoxItem> writeAccessAttributes) {
        this.issuer = issuer;
        this.issuerUrl = issuerUrl;
        this.termsOfUsage = termsOfUsage;
        this.readAccessAttributes = readAccessAttributes;
        this.writeAccessAttributes = writeAccessAttributes;
    }

    public String getIssuer() {
        return issuer;
    }

    public String getIssuerUrl() {
        return issuerUrl;
    }

    public TermsOfUsage getTermsOfUsage() {
        return termsOfUsage;
    }

    public List<BoxItem> getReadAccessAttributes() {
        return readAccessAttributes;
    }

    public List<BoxItem> getWriteAccessAttributes() {
        return writeAccessAttributes;
    }
}
