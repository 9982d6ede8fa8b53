/*
 * Enables submit only when the text is exactly six characters long; null text disables it. Every
 * edit also hides the attempts-left hint.
 */
package de.belviria.ident.internal_eid

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import databinding.PinEntryBinding

internal class PinTextWatcher(private val binding: PinEntryBinding) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
        binding.submitButton.isEnabled = s?.length == 6
        binding.attemptsLeft.visibility = View.GONE
    }
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}


}
