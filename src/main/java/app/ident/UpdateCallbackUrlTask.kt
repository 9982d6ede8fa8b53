/*
 * Fetches the case for the activity's case id and stores its status-update callback URL on the
 * activity.
 */
package app.ident

import de.belviria.ident.internal_core.rest.PhotoIdentRequest
import de.belviria.ident.internal_core.rest.RestClient
import de.belviria.ident.internal_photo.PhotoIdentActivity

internal class UpdateCallbackUrlTask(
    private val fragment: PhotoIdentFragment
) {
    suspend fun run() {
        try {
            val activity = fragment.requireActivity() as PhotoIdentActivity
            val caseId = activity.caseInfo.caseId

            val response = RestClient.fetchCase(PhotoIdentRequest(caseId, null))
            // This becomes null when the response has no statusUpdate module.
            activity.callbackUrl = response.modules.statusUpdate?.callBackUrl
        } catch (e: Throwable) {
            // Any failure, including a host that is not a PhotoIdentActivity, leaves callbackUrl
            // unchanged.
            return
        }
    }
}
