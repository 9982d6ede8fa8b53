/*
 * Ties the enabled state of the PinBinding's next button to the text length of whichever field it
 * is attached to; the before and on callbacks do nothing.
 */
package de.belviria.ident.internal_eid;

import android.text.Editable;
import android.text.TextWatcher;

import databinding.PinBinding;

/**
 * Enables the next button if the edited text has exactly 6 characters.
 */
public final class PukEnableWatcher implements TextWatcher {

    public final PinBinding binding;

    public PukEnableWatcher(PinBinding binding) {
        this.binding = binding;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Five or seven characters, or a null editable, leave the button disabled.
        binding.nextButton.setEnabled(editable != null && editable.length() == 6);
    }
}
