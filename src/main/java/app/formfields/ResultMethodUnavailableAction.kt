/*
 * Sets the method-not-available code as the activity result, reports that same code and then ends
 * the flow, in that order.
 */
package app.formfields

import de.belviria.ident.internal_core.SdkResultCodes
import de.belviria.ident.internal_core.start.StartActivity

class ResultMethodUnavailableAction(
    private val activity: StartActivity
) : Function0<Unit> {
    override fun invoke() {
        activity.setResult(SdkResultCodes.RESULT_METHOD_NOT_AVAILABLE.id)
        activity.reportResult(SdkResultCodes.RESULT_METHOD_NOT_AVAILABLE)
        activity.finishFlow()
    }
}
