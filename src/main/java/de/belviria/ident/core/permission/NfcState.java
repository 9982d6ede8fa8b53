package de.belviria.ident.core.permission;

/**
 * NfcState indicates nfc status on the current device at the moment.
 */
public enum NfcState {
    /**
     * NOT_PRESENT covers both a missing NFC service and a missing default adapter.
     */
    ENABLED, DISABLED, NOT_PRESENT
}
