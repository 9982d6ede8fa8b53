/*
 * When invoked, hands manager.handleScreen whatever screen the shared ref holds at that moment, so
 * any later assignment to the ref is seen.
 */
package de.belviria.ident.internal_eid

import kotlin.jvm.internal.Ref

class ResultDispatchAction(
    private val manager: EidManager,
    private val screenRef: Ref.ObjectRef<ScanScreen>
) :
    () -> Unit {
    override fun invoke() {
        manager.handleScreen(screenRef.element)
    }
}
