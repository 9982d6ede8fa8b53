/*
 * A text input that tells Android it is not a text editor, so focusing it does not bring up the
 * soft keyboard and its text is set from code instead.
 */
package de.belviria.ident.npa.ui.component;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.textfield.TextInputEditText;

public class NoImeTextInputEditText extends TextInputEditText {
    public NoImeTextInputEditText(final Context context) {
        super(context);
    }

    public NoImeTextInputEditText(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public NoImeTextInputEditText(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returning false makes the input method framework treat this view as taking no typed input,
     * which keeps the soft keyboard closed when it gains focus.
     */
    @Override
    public boolean onCheckIsTextEditor() {
        return false;
    }
}
