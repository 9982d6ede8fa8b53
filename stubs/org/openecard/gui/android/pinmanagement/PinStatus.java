/*
 * Stand-in for the eCard library's Android GUI types (org.openecard): the PIN state of
 * the card in the PIN management.
 */
package org.openecard.gui.android.pinmanagement;

public enum PinStatus {
    RC3,
    RC2,
    RC1,
    CAN,
    PIN_BLOCKED,
    PUK_BLOCKED,
    DEACTIVATED;

    public boolean isNormalPinEntry() {
        return this == RC3 || this == RC2 || this == RC1;
    }

    public boolean needsCan() {
        return this == CAN;
    }

    public boolean needsPuk() {
        return this == PIN_BLOCKED;
    }

    public boolean isDead() {
        return this == PUK_BLOCKED || this == DEACTIVATED;
    }
}
