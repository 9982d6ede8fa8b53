/*
 * Stand-in for the eCard library's Android GUI (org.openecard): what the app answers in
 * the PIN management. The calls talk to the card and block.
 */
package org.openecard.gui.android.pinmanagement;

public interface PINManagementGui {

    PinStatus getPinStatus() throws InterruptedException;

    boolean changePin(String oldPin, String newPin) throws InterruptedException;

    boolean enterCan(String can) throws InterruptedException;
}
