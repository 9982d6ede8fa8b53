/*
 * Fetches service info for the case's service center category in the current session language and
 * stores the offered agent languages on the fragment. It logs the check result, then shows the
 * callcenter-closed dialog when the center is outside business time or unavailable. The fragment
 * is marked busy while this runs and cleared in the finally block, unless the scope was cancelled.
 */
package de.belviria.ident.internal_video.ui

import de.belviria.ident.internal_core.process_description.DialogFragmentCallcenterClosed
import de.belviria.ident.internal_core.reporting.LogEvent
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

/**
 * Loads the service center info for the current case and shows the
 * "callcenter closed" dialog when the service center is not available.
 */
class CheckServiceInfoCoroutine(
    private val fragment: MakeupRoomFragment
) {

    suspend fun onInvoke(scope: CoroutineScope) {
        try {
            fragment.setBusy(true)
            val languageCode = CaseSessionHolder.currentLanguage()

            val serviceInfoResponse = fragment.restClient
                .getServiceInfo(
                    fragment.caseInfo.details.serviceCenterCategory,
                    languageCode
                )

            val agentLanguages = serviceInfoResponse.agentLanguages
            val isInBusinessTime = serviceInfoResponse.isInBusinessTime
            val serviceCenterAvailable = serviceInfoResponse.status

            fragment.agentLanguages = agentLanguages
            // The first agent language becomes the default selection; an empty list throws here,
            // and the catch block turns that into an error dialog.
            fragment.selectedLanguageCode = agentLanguages[0].languageCode

            val latestEventMap = mapOf(
                "isInBusinessTime" to isInBusinessTime.toString(),
                "status" to serviceCenterAvailable.toString(),
                "serviceCenterCategory" to fragment.caseInfo.details.serviceCenterCategory.toString()
            )

            fragment.screenName.log(
                LogEvent.MR_SERVICECENTER_CHECK_RESULT,
                eventContext = latestEventMap
            )

            // Either condition alone is enough: for example, isInBusinessTime true with status
            // false still shows the dialog.
            if (!isInBusinessTime || !serviceCenterAvailable) {
                val args = DialogFragmentCallcenterClosed.CallcenterClosedData(
                    fragment.caseInfo.details.interaction?.text,
                    serviceInfoResponse
                )

                val dialog = DialogFragmentCallcenterClosed()
                putArguments(dialog, args, DialogFragmentCallcenterClosed.ARGS)
                // Closing the dialog disables the primary button and finishes the hosting
                // activity, if the fragment is still attached to one.
                dialog.onCloseCallback = {
                    fragment.viewBinding.buttonPrimary.isEnabled = false
                    fragment.activity?.finish()
                }

                dialog.show(fragment.childFragmentManager, "CALLCENTER_CLOSED")
            }
        } catch (e: Throwable) {
            // Cancellation is rethrown so it propagates instead of being shown to the user as an
            // error.
            if (e is CancellationException) throw e
            ErrorDialogs.showError(fragment.activity, errorText(e)) {
                fragment.viewBinding.buttonPrimary.isEnabled = false
            }
        } finally {
            // If the scope was cancelled, this throws and setBusy(false) is skipped.
            scope.ensureActive()
            fragment.setBusy(false)
        }
    }
}
