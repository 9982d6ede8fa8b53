/*
 * Stand-in for the eCard library's activation API (org.openecard): the PIN management
 * (eID-Client URL with ShowUI=PINManagement). Once the card is there, the GUI changes its PIN.
 */
package org.openecard.android.activation;

import android.app.Activity;
import android.net.Uri;

import eidcard.EidCard;

import org.openecard.gui.android.pinmanagement.PINManagementGui;
import org.openecard.gui.android.pinmanagement.PinStatus;

public abstract class PinMgmtActivationHandler<T extends Activity> extends AbstractActivationHandler<T, PINManagementGui> {

    protected PinMgmtActivationHandler(T parent) {
        super(parent);
    }

    @Override
    protected void activate(Uri eidClientUrl) throws InterruptedException {
        final EidCard card = waitForCard();
        onGuiIfaceSet(new PINManagementGui() {
            @Override
            public PinStatus getPinStatus() {
                if (card.isDeactivated()) {
                    return PinStatus.DEACTIVATED;
                }
                switch (card.retryCounter()) {
                    case 0:
                        return card.isPukBlocked() ? PinStatus.PUK_BLOCKED : PinStatus.PIN_BLOCKED;
                    case 1:
                        return card.isSuspended() ? PinStatus.CAN : PinStatus.RC1;
                    case 2:
                        return PinStatus.RC2;
                    default:
                        return PinStatus.RC3;
                }
            }

            @Override
            public boolean changePin(String oldPin, String newPin) {
                return card.changePin(oldPin, newPin);
            }

            @Override
            public boolean enterCan(String can) {
                return card.verifyCan(can);
            }
        });
    }
}
