package de.belviria.ident.internal_eid;

import android.text.Editable;
import android.text.TextWatcher;

import databinding.PinBinding;

/**
 * Marks the first PIN as valid if it has exactly 6 characters and enables the next button
 * once both PINs are valid.
 */
public final class FirstPinWatcher implements TextWatcher {
    public final PinState state;
    public final PinBinding binding;

    public FirstPinWatcher(PinState pinState, PinBinding binding) {
        this.state = pinState;
        this.binding = binding;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public void afterTextChanged(Editable s) {
        // A null text or any length other than 6 counts as invalid. Only the length is checked,
        // not the characters.
        boolean bl = s != null && s.length() == 6;
        this.state.firstValid = bl;
        // The flags live in the PinState shared with SecondPinWatcher, so whichever field changes
        // last decides the button state.
        boolean bl2 = this.state.firstValid && this.state.secondValid;
        this.binding.nextButton.setEnabled(bl2);
    }
}
