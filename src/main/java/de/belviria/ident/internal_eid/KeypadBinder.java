/*
 * Wires all twelve buttons of a PinBinding keypad to new KeypadClickListener instances that share
 * one text field and differ only in an integer code.
 */
package de.belviria.ident.internal_eid;

import databinding.PinBinding;
import de.belviria.ident.npa.ui.component.NoImeTextInputEditText;

/**
 * Binds the clicks of the keypad buttons to actions on the given text field.
 */
public final class KeypadBinder {
    public static final void bindKeypad(PinBinding binding, NoImeTextInputEditText firstEt) {
        // Codes: key0 gets 0, clear gets 1, delete gets 2, and digit d from 1 to 9 gets d + 2, so
        // key5 gets 7 and key9 gets 11.
        binding.key0.setOnClickListener(new KeypadClickListener(firstEt, 0));
        binding.key1.setOnClickListener(new KeypadClickListener(firstEt, 3));
        binding.key2.setOnClickListener(new KeypadClickListener(firstEt, 4));
        binding.key3.setOnClickListener(new KeypadClickListener(firstEt, 5));
        binding.key4.setOnClickListener(new KeypadClickListener(firstEt, 6));
        binding.key5.setOnClickListener(new KeypadClickListener(firstEt, 7));
        binding.key6.setOnClickListener(new KeypadClickListener(firstEt, 8));
        binding.key7.setOnClickListener(new KeypadClickListener(firstEt, 9));
        binding.key8.setOnClickListener(new KeypadClickListener(firstEt, 10));
        binding.key9.setOnClickListener(new KeypadClickListener(firstEt, 11));
        binding.clearKey.setOnClickListener(new KeypadClickListener(firstEt, 1));
        binding.deleteKey.setOnClickListener(new KeypadClickListener(firstEt, 2));
    }
}
