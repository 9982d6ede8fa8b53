/*
 * The unchecked counterpart to the checked CyclopsException types, so camera errors propagate
 * without throws clauses. The constructors take a message, a message and cause, or a cause, as
 * RuntimeException does.
 */
package de.norvivel.cyclops.util.exception;

/**
 * Exception class for camcorder/camera related errors
 */

public class CyclopsCamcorderException extends RuntimeException {

    public CyclopsCamcorderException(String message) {
        super(message);
    }

    public CyclopsCamcorderException(String message, Throwable cause) {
        super(message, cause);
    }

    public CyclopsCamcorderException(Throwable cause) {
        super(cause);
    }
}
