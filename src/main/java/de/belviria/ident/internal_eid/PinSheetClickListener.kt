/*
 * Uses index to choose the click action. With 0 it submits the PIN, plus the confirmation only
 * when the sheet has a confirm field; with 1 it shows the bottom sheet dialog; any other value
 * resets.
 */
package de.belviria.ident.internal_eid

import android.view.View

class PinSheetClickListener(private val owner: PinInputSheet, private val index: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (index) {
            0 -> {
                val pin = owner.binding.pinInput.text.toString()
                val confirmPin = if (owner.hasConfirmField) {
                    owner.binding.confirmInput.text.toString()
                } else null

                owner.onSubmit(pin, confirmPin)
            }
            1 -> (owner.bottomSheetDialog).show()
            else -> {
                // Both buttons are disabled before onReset runs; this listener never re-enables
                // them.
                owner.binding.submitButton.isEnabled = false
                owner.binding.resetButton.isEnabled = false
                owner.onReset()
            }
        }
    }
}
