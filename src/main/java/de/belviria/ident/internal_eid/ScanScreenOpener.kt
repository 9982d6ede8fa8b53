/*
 * Shows a cancel-confirmation screen built by AndroidUtils, whose two actions dispatch the result
 * for the scan screen held in screenRef and finish the activity.
 */
package de.belviria.ident.internal_eid

import kotlin.jvm.internal.Ref
import util.AndroidUtils

class ScanScreenOpener(
    private val eidManager: EidManager, 
    private val screenRef: Ref.ObjectRef<ScanScreen>
) : () -> Unit {
    override fun invoke() {
        val scanEidView = AndroidUtils.cancelConfirmationScreen(
            eidManager.activity, 
            eidManager.identFlow(), 
            ResultDispatchAction(eidManager, screenRef), 
            FinishEidAction(eidManager), 
            eidManager.flowConfig
        )
        eidManager.showScreen(scanEidView)
    }
}
