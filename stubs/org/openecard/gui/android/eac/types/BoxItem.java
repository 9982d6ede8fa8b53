/*
 * Stand-in for the eCard library's Android GUI types (org.openecard): one data group the
 * service provider asks for, which the user releases by selecting it.
 */
package org.openecard.gui.android.eac.types;

import java.io.Serializable;

public class BoxItem implements Serializable {

    private final String name;
    private final String additionalText;
    private boolean selected;

    public BoxItem(String name, String additionalText) {
        this.name = name;
        this.additionalText = additionalText;
    }

    public String getName() {
        return name;
    }

    public String getAdditionalText() {
        return additionalText;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
