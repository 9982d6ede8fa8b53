/*
 * Stand-in for the eCard library's activation API (org.openecard), which no registry
 * serves: the result codes of an activation, with their HTTP status.
 */
package org.openecard.android.activation;

public enum ActivationResultCode {
    REDIRECT(301),
    INTERRUPTED(400),
    DEPENDING_HOST_UNREACHABLE(503);

    private final int httpStatusCode;

    ActivationResultCode(int httpStatusCode) {
        this.httpStatusCode = httpStatusCode;
    }

    public int getHttpStatusCode() {
        return httpStatusCode;
    }
}
