package de.belviria.ident.core.ui.text;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import de.belviria.ident.util.Preconditions;

/**
 * The Class TextLengthWatcher is used to enable and disable a UI element dependent on the length of input text
 */
public class TextLengthWatcher implements TextWatcher {

    private final int expectedLength;
    private final View target;

    /**
     * Instantiates a new text length watcher with the specific target view and expected text length.
     *
     * @param expectedTextLength resource ID for expected input text length
     * @param target widget to enable/disable
     */
    public TextLengthWatcher(final int expectedTextLength, final View target) {
        Preconditions.checkNotNull(target, "View");
        // expectedTextLength is the ID of an integer resource, not the length itself. It is
        // resolved once, here.
        expectedLength = target.getResources().getInteger(expectedTextLength);
        this.target = target;
    }

    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
        // not implemented
    }

    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
        // not implemented
    }

    @Override
    public void afterTextChanged(final Editable s) {
        // The target is enabled only at exactly the expected length; shorter and longer text both
        // disable it. With 5: "1234" disables it, "12345" enables it. Length counts UTF-16 chars.
        target.setEnabled(s.toString().length() == expectedLength);
    }
}
