package de.norvivel.cyclops.util.exception;

/**
 * General base {@link Exception} type for use by application components.
 */
public abstract class CyclopsException extends Exception {

    /**
     * Checked and abstract, so code throws a concrete subclass such as CyclopsIOException and
     * callers must handle it.
     */
    public CyclopsException(String message) {
        super(message);
    }

    public CyclopsException(String message, Throwable cause) {
        super(message, cause);
    }

    public CyclopsException(Throwable cause) {
        super(cause);
    }
}
