package de.belviria.ident.core.welcome.model;

import android.content.Context;

/**
 * A message and the text of the button that closes it, as string resources.
 */
public class LocalizedText {

    private final int textRes;
    private final int buttonRes;

    public LocalizedText(int textRes, int buttonRes) {
        this.textRes = textRes;
        this.buttonRes = buttonRes;
    }

    /** The message. */
    public CharSequence getTitle(Context context) {
        return context.getText(textRes);
    }

    /** The button's text. */
    public CharSequence getMessage(Context context) {
        return context.getText(buttonRes);
    }
}
