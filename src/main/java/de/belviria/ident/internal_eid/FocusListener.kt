/*
 * Binds the owner's keypad to whichever NoImeTextInputEditText gains focus. Both index branches do
 * the same thing, so index does not change the behaviour. Losing focus does nothing.
 */
package de.belviria.ident.internal_eid

import android.view.View
import de.belviria.ident.internal_eid.util.NoImeTextInputEditText

class FocusListener(private val owner: PinInputSheet, private val index: Int) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        when (index) {
            0 -> {
                if (hasFocus) {
                    // The cast throws if this listener is set on any other view type.
                    bindKeypad(owner.binding, v as NoImeTextInputEditText)
                }
            }
            else -> {
                if (hasFocus) {
                    bindKeypad(owner.binding, v as NoImeTextInputEditText)
                }
            }
        }
    }
}
