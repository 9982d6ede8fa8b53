package de.belviria.ident.video.ocr;

/**
 * A date of the self-assessment that is no calendar date.
 */
public class InvalidDateException extends Exception {

    public InvalidDateException(String message) {
        super(message);
    }
}
