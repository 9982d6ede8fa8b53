/*
 * Attaches the on-screen PIN keypad to a PIN field when that field gains focus; losing focus does
 * nothing.
 */
package de.belviria.ident.internal_eid

import android.view.View

import databinding.PinBinding
import de.belviria.ident.npa.ui.component.NoImeTextInputEditText

class FocusBindingListener(private val binding: PinBinding, private val mode: Int) :
    View.OnFocusChangeListener {

    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        when(mode) {
            0 -> {
                // The listener must only be set on NoImeTextInputEditText fields; any other view
                // type throws ClassCastException here when it gains focus.
                if (hasFocus) KeypadBinder.bindKeypad(binding, view as NoImeTextInputEditText)
            }
            else -> {
                if (hasFocus) KeypadBinder.bindKeypad(binding, view as NoImeTextInputEditText)
            }
        }
    }
}
