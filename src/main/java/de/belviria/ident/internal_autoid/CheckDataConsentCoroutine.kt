/*
 * Records that the user accepted the terms. It logs an immediate success event, stores a true flag
 * keyed by the case id, sets state 3 and finishes the flow. Any exception shows an error dialog
 * whose callback goes back.
 */
package de.belviria.ident.internal_autoid

import common.ActivityUtils
import de.belviria.ident.internal_core.reporting.EventStatus
import de.belviria.ident.internal_core.reporting.LogEvent
import dialogs.showError
import utils.AndroidUtils

suspend fun CheckDataConsentCoroutine(activity: JalmeNexActivity) {
    try {
        // log analytics event as early as we put preference value
        activity.eventLogger.logEvent(
                logEvent = LogEvent.JALMENEX_TERMS,
                params = mapOf(
                        Pair("accepted", true.toString())
                ),
                immediate = true,
                eventStatus = EventStatus.SUCCESS
        )

        // apply writes in the background, so the flag may not be on disk yet when the flow
        // finishes.
        activity.prefsManager.preferences.edit()
                .putBoolean(activity.caseId, true)
                .apply()

        ActivityUtils.setState(activity, 3)
        activity.finishJalmeNex()
    } catch (e: Exception) {
        showError(
                activity = activity,
                text = AndroidUtils.getErrorMessage(e)
        ) {
            activity.onBackPressed()
        }
    }
}
