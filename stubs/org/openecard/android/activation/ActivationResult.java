/*
 * Stand-in for the eCard library's activation API (org.openecard): the outcome of an
 * activation, with the URL the eID client sends the user on to.
 */
package org.openecard.android.activation;

public class ActivationResult {

    private final ActivationResultCode resultCode;
    private final String redirectUrl;
    private final String processResultMinor;

    public ActivationResult(ActivationResultCode resultCode, String redirectUrl, String processResultMinor) {
        this.resultCode = resultCode;
        this.redirectUrl = redirectUrl;
        this.processResultMinor = processResultMinor;
    }

    public ActivationResultCode getResultCode() {
        return resultCode;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public String getProcessResultMinor() {
        return processResultMinor;
    }
}
