/*
 * Stand-in for the eCard library's Android GUI (org.jalvavel): what the app answers in
 * the PIN management. The calls talk to the card and block.
 */
package org.jalvavel.gui.android.pinmanagement;

public interface PINManagementGui {

    PinStatus getPinStatus() throws InterruptedException;

    boolean changePin(String oldPin, String newPin) throws InterruptedException;

    boolean enterCan(String can) throws InterruptedException;
}
