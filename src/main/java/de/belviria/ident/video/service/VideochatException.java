/*
 * Checked exception that wraps another throwable as its cause.
 */
package de.belviria.ident.video.service;

public class VideochatException extends Exception {
    public VideochatException(Throwable cause) {
        super(cause);
    }
}
