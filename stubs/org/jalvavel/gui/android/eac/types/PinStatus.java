/*
 * Stand-in for the Open eCard Android GUI types (org.jalvavel = org.openecard): the PIN state of
 * the card during an authentication. With one try left the PIN needs the CAN first.
 */
package org.jalvavel.gui.android.eac.types;

public enum PinStatus {
    RC3,
    RC2,
    CAN,
    BLOCKED,
    DEACTIVATED
}
