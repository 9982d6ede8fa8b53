/*
 * Fixed catalogue of failure codes for the identity card flow, each pairing a numeric identifier
 * with an NpaErrorCategory. The identifier is what users and reports see: it is appended to the
 * error text and sent in the error-screen report. The category alone decides which text, image and
 * retry button the fragment shows, so several codes can share one screen.
 */
package de.belviria.ident.npa.ui;

public enum NpaErrorCode {

    /**
     * The only code in EXTENDED_LENGTH_ISSUE; the fragment hides the retry button for that
     * category.
     */
    EXTENDED_LENGTH(1, NpaErrorCategory.EXTENDED_LENGTH_ISSUE),

    /**
     * Expected status response does not match returned status response.
     */
    UNEXPECTED_STATUS(2, NpaErrorCategory.CASE_STATUS_ISSUE),

    /**
     * Invalid response.
     */
    INVALID_RESPONSE(3, NpaErrorCategory.CASE_STATUS_ISSUE),

    INVALID_DATA(4, NpaErrorCategory.UNKNOWN),

    /**
     * Invalid Request code.
     */
    INVALID_REQUEST_CODE(5, NpaErrorCategory.UNKNOWN),

    /**
     * Device does not have a NFC.
     */
    NO_CHIP(6, NpaErrorCategory.NO_NFC_CHIP_AVAILABLE),

    /**
     * The card was not found in time.
     */
    CARD_TIMEOUT(7, NpaErrorCategory.CARD_READ_TIMEOUT),

    INVALID_ATTRIBUTES(8, NpaErrorCategory.UNKNOWN),

    UNKNOWN_RESPONSE(9, NpaErrorCategory.CASE_STATUS_ISSUE),

    VALIDATION_FAILED(10, NpaErrorCategory.CASE_STATUS_ISSUE),

    INVALID_RESPONSE_INFORMATION(11, NpaErrorCategory.CASE_STATUS_ISSUE),

    /**
     * Retries exceeded.
     */
    RETRIES_EXCEEDED(12, NpaErrorCategory.CASE_STATUS_ISSUE),

    ATTRIBUTES_INTERRUPTED(13, NpaErrorCategory.UNKNOWN),

    INVALID_STATUS(14, NpaErrorCategory.PIN_STATUS_UNKNOWN),

    PIN_BLOCKED(15, NpaErrorCategory.PIN_STATUS_BLOCKED),

    PIN_DEACTIVATED(16, NpaErrorCategory.PIN_STATUS_DEACTIVATED),

    INTERRUPTED_PIN(17, NpaErrorCategory.PIN_STATUS_UNKNOWN),

    INVALID_RESULT_MINOR(18, NpaErrorCategory.UNKNOWN),

    TRUSTED_CHANNEL(19, NpaErrorCategory.TRUSTED_CHANNEL_ESTABLISHMENT_FAILED),

    USER_CANCELLED(20, NpaErrorCategory.CANCELLATION_BY_USER),

    SERVER_ERROR(21, NpaErrorCategory.SERVER_ERROR),

    CLIENT_ERROR(22, NpaErrorCategory.CLIENT_ERROR),

    UNKNOWN_RESULT_MINOR(23, NpaErrorCategory.UNKNOWN),

    UNKNOWN_RESULT_KEY(24, NpaErrorCategory.UNKNOWN),

    /**
     * Identifiers are set explicitly and are not ordinals: 25 and 26 are not assigned, so
     * INTERRUPTED_GUI carries 27 although it follows 24.
     */
    INTERRUPTED_GUI(27, NpaErrorCategory.UNKNOWN),

    INTERRUPTED_ACTIVATION(28, NpaErrorCategory.CANCELLATION_BY_USER),

    FAILED_ACTIVATION(29, NpaErrorCategory.AUTHENTICATION_FAILURE),

    INVALID_PIN_STATUS(30, NpaErrorCategory.PIN_STATUS_UNKNOWN),

    INVALID_URI(31, NpaErrorCategory.OPEN_ECARD_CONNECTION_FAILURE),

    /** The connection with eCard failed. */
    CONNECTION_FAILURE(32, NpaErrorCategory.OPEN_ECARD_CONNECTION_FAILURE),

    /**
     * Shares OPEN_ECARD_CONNECTION_FAILURE with 31 and 32; the fragment has no case for that
     * category, so all three get the generic unknown-error screen with retry.
     */
    CONNECTION_WARNING(33, NpaErrorCategory.OPEN_ECARD_CONNECTION_FAILURE),

    UNEXPECTED_STATUS_IN_PROGRESS(34, NpaErrorCategory.CASE_STATUS_ISSUE),

    UNEXPECTED_STATUS_REFUSED(35, NpaErrorCategory.CASE_STATUS_ISSUE),

    UNEXPECTED_STATUS_REJECTED(36, NpaErrorCategory.CASE_STATUS_ISSUE),

    /**
     * NFC is disabled.
     */
    NFC_DISABLED(37, NpaErrorCategory.CARD_READ_TIMEOUT),

    /**
     * PUK_STATUS_BLOCKED gets its own text but the same image and hidden retry button as
     * PIN_STATUS_BLOCKED.
     */
    PUK_BLOCKED(38, NpaErrorCategory.PUK_STATUS_BLOCKED),

    /** PIN change was interrupted. */
    INTERRUPTED_CHANGE_PIN(39, NpaErrorCategory.PIN_CHANGE_ERROR),

    /** Error on PIN change. */
    ERROR_CHANGE_PIN(40, NpaErrorCategory.PIN_CHANGE_ERROR);

    private final NpaErrorCategory errorCategory;

    private int identifier;

    NpaErrorCode(int identifier, NpaErrorCategory errorCategory) {
        this.identifier = identifier;
        this.errorCategory = errorCategory;
    }

    /**
     * Returns the error category of this code.
     */
    public NpaErrorCategory getCategory() {
        return errorCategory;
    }

    /**
     * Returns the explicit number, not ordinal(); for example NFC_DISABLED returns 37 while its
     * ordinal is 34.
     */
    public int getIdentifier() {
        return identifier;
    }


    /**
     * Prints both parts, for example NpaErrorCode{identifier=7, errorCategory=CARD_READ_TIMEOUT},
     * and is what NpaError.toString embeds.
     */
    @Override
    public String toString() {
        return "NpaErrorCode{" +
                "identifier=" + identifier +
                ", errorCategory=" + errorCategory +
                '}';
    }
}
