/*
 * Exposes the owner fragment's loadModule call as a no-argument function.
 */
package de.belviria.ident.internal_video.ui

internal class ModuleLoadAction(val owner: OCRUSAFragment) : () -> Unit {
    override fun invoke() {
        owner.loadModule()
    }
}
