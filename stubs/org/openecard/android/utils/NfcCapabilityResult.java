/*
 * Stand-in for the eCard library's Android utilities (org.openecard): what the device's
 * NFC controller can do for an ID card.
 */
package org.openecard.android.utils;

public enum NfcCapabilityResult {
    SUPPORTED,
    NOT_SUPPORTED,
    NFC_SYSTEM_DISABLED
}
