/*
 * Stand-in for the eCard library's Android GUI (org.openecard): what the app answers
 * during an online authentication. The calls that talk to the card or the server block.
 */
package org.openecard.gui.android.eac;

import org.openecard.gui.android.eac.types.BoxItem;
import org.openecard.gui.android.eac.types.PinStatus;
import org.openecard.gui.android.eac.types.ServerData;

import java.util.List;

public interface EacGui {

    ServerData getServerData() throws InterruptedException;

    void selectAttributes(List<BoxItem> readAccessAttributes, List<BoxItem> writeAccessAttributes);

    PinStatus getPinStatus() throws InterruptedException;

    /** @param can null unless the PIN status is CAN */
    boolean enterPin(String can, String pin) throws InterruptedException;

    /** @throws IllegalStateException when no authentication runs */
    void cancel();
}
