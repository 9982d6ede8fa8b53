/*
 * Checked exception that carries only a message and no cause.
 */
package de.belviria.ident.error;

public class AppException extends Exception {

    public AppException (final String message) {
        super(message);
    }

}
