/*
 * Checked failure for a page position without a fragment; its message includes the position.
 */
package de.belviria.ident.core.processdescription;

public class UnknownPageException extends Throwable {
    public UnknownPageException(int index) {
        super("Unknown onboarding fragment page for position " + index);
    }
}
