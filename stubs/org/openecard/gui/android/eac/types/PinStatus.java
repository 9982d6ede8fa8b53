/*
 * Stand-in for the eCard library's Android GUI types (org.openecard): the PIN state of
 * the card during an authentication. With one try left the PIN needs the CAN first.
 */
package org.openecard.gui.android.eac.types;

public enum PinStatus {
    RC3,
    RC2,
    CAN,
    BLOCKED,
    DEACTIVATED
}
