/*
 * Sends the typed PIN text to a PinScreenHandler, or on cancel disables both buttons and notifies
 * the handler.
 */
package de.belviria.ident.internal_eid

import android.view.View
import databinding.PinBinding

// One listener class for both PIN screen buttons; the constructor used selects the action.
class PinClickListener private constructor(
    private val action: Int,
    private val handler: PinScreenHandler,
    private val binding: PinBinding
) : View.OnClickListener {

    /**
     * Handler first selects action 0, submitting the PIN.
     */
    constructor(handler: PinScreenHandler, binding: PinBinding) : this(0, handler, binding)

    /**
     * Binding first selects action 1, the cancel branch.
     */
    constructor(binding: PinBinding, handler: PinScreenHandler) : this(1, handler, binding)

    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                handler.onPinEntered(binding.pinInput.text.toString())
            }
            else -> {
                // Both buttons are disabled before onCancel, so neither can fire again meanwhile.
                binding.confirmButton.isEnabled = false
                binding.cancelButton.isEnabled = false
                handler.onCancel()
            }
        }
    }
}
