package de.belviria.ident.internal_core.feedback

import api.ApiClient
import kotlinx.coroutines.CoroutineScope
import util.cancelScope

/**
 * Sets sending before the request and clears it afterwards, calling updateUi at each change so the
 * screen shows the current state.
 */
internal suspend fun FeedbackFragment.sendFeedbackCoroutine(scope: CoroutineScope) {

    sending = true
    updateUi()
    // Any exception from reading the inputs or sending is caught here, so the outcome is recorded
    // in hasError rather than thrown.
    runCatching {

        // Index of the selected rating marker, -1 if none is selected
        val rating = markers.indexOfFirst { it.selected }

        // The description of the feedback
        val description = viewBinding.titleText.text.toString()

        // The feedback server link
        val feedbackLink = feedbackParameter.feedback.interaction?.target

        // Without an interaction target nothing is sent, and the run still counts as a success.
        if (feedbackLink != null) {
            // Sending the rating as well as the description to the end-point specified
            restClient.sendFeedback(rating, description, feedbackLink, feedbackParameter.id)
        }
    }.onFailure {
        it.message
        hasError = true
    }.onSuccess {
        hasError = false
    }
    sending = false
    scope.cancelScope()
    if (hasError && !ApiClient.isTestMode) {
        showFailure()
        updateUi()
    } else {
        showSuccess()
        updateUi()
    }
}
