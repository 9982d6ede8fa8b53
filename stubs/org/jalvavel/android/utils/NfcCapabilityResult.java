/*
 * Stand-in for the Open eCard Android utilities (org.jalvavel = org.openecard): what the device's
 * NFC controller can do for an ID card.
 */
package org.jalvavel.android.utils;

public enum NfcCapabilityResult {
    SUPPORTED,
    NOT_SUPPORTED,
    NFC_SYSTEM_DISABLED
}
