package de.belviria.ident.internal_eid;

import android.text.Editable;
import android.text.TextWatcher;

import databinding.PinBinding;

/**
 * Marks the second PIN as valid if it has exactly 6 characters and enables the next button
 * once both PINs are valid.
 */
public final class SecondPinWatcher implements TextWatcher {

    public final PinState state;
    public final PinBinding binding;

    public SecondPinWatcher(PinState state, PinBinding binding) {
        this.state = state;
        this.binding = binding;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

    @Override
    public void afterTextChanged(Editable editable) {
        // Exactly 6 characters is required; null text is invalid.
        boolean valid = editable != null && editable.length() == 6;
        state.secondValid = valid;
        // firstValid comes from the PinState shared with FirstPinWatcher, so the button stays
        // disabled until both fields hold 6 characters.
        binding.nextButton.setEnabled(state.firstValid && state.secondValid);
    }
}
