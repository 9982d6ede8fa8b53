/*
 * Shared no-op callback for places that need a () -> Unit listener.
 */
package de.belviria.ident.internal_autoid.ui

internal object EmptyCallback : () -> Unit {
    override fun invoke() {}
}
