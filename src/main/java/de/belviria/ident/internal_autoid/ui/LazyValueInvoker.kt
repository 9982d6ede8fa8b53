package de.belviria.ident.internal_autoid.ui

import provider.ValueProvider

// Returns a value taken from the receiver; kind selects the receiver's type.

internal class LazyValueInvoker(
    private val receiver: Any,
    private val kind: Int
) : (() -> Any?) {

    /**
     * Kind 0 needs a TiltingOverlay receiver and any other kind a ValueProvider, otherwise the
     * cast throws.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> (receiver as TiltingOverlay).createValue()
        else -> (receiver as ValueProvider).provide()
    }
}
