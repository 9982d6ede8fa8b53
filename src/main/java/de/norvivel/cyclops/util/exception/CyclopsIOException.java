package de.norvivel.cyclops.util.exception;

/**
 * Throwing an {@link CyclopsIOException} ensures that all errors related to file I/O will be
 * thrown in a single exception class.
 */
public class CyclopsIOException extends CyclopsException {

    /**
     * Checked. createImageFile declares it, while the reactive methods in FileUtils hand it to
     * subscriber.onError.
     */
    public CyclopsIOException(String message) {
        super(message);
    }

    public CyclopsIOException(String message, Throwable cause) {
        super(message, cause);
    }

    public CyclopsIOException(Throwable cause) {
        super(cause);
    }

}
