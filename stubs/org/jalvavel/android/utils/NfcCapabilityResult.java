/*
 * Stand-in for the eCard library's Android utilities (org.jalvavel): what the device's
 * NFC controller can do for an ID card.
 */
package org.jalvavel.android.utils;

public enum NfcCapabilityResult {
    SUPPORTED,
    NOT_SUPPORTED,
    NFC_SYSTEM_DISABLED
}
