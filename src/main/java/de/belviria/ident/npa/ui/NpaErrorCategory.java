package de.belviria.ident.npa.ui;

/**
 * Groups NpaErrorCode values for the error screen. Each category picks texts, image and retry
 * visibility in NpaErrorFragment.showError. Categories handled there by no case fall to its
 * default branch.
 */
public enum NpaErrorCategory {
    /**
     * Unknown Error.
     */
    UNKNOWN,

    /**
     * Device does not have a NFC.
     */
    NO_NFC_CHIP_AVAILABLE,


    /**
     * Issue with extended length support.
     */
    EXTENDED_LENGTH_ISSUE,

    /**
     * Authentication failed.
     */
    AUTHENTICATION_FAILURE,

    /**
     * Reading the card timed out.
     */
    CARD_READ_TIMEOUT,

    /**
     * Failed to establish a trusted channel.
     */
    TRUSTED_CHANNEL_ESTABLISHMENT_FAILED,

    /**
     * User wanted to abort the process.
     */
    CANCELLATION_BY_USER,

    // CLIENT AND SERVER ERROR

    /**
     * A Server Error happened while we talked to the server.
     */
    SERVER_ERROR,

    /**
     * A Client Error occured when contacting the Server.
     */
    CLIENT_ERROR,

    /**
     * The PIN status is unknown.
     */
    PIN_STATUS_UNKNOWN,

    /**
     * The PIN is blocked.
     */
    PIN_STATUS_BLOCKED,

    /**
     * The PUK is blocked.
     */
    PUK_STATUS_BLOCKED,

    /**
     * The PIN is deactivated.
     */
    PIN_STATUS_DEACTIVATED,

    /** The connection with eCard failed. */
    OPEN_ECARD_CONNECTION_FAILURE,

    /** Issue with the case status. */
    CASE_STATUS_ISSUE,

    /** Error on PIN change. */
    PIN_CHANGE_ERROR
}
