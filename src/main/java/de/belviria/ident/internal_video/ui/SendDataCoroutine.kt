/*
 * Sends the form's values to the fragment's create-fields URL while the submit button is disabled
 * and shows loading. On success the fragment's error is cleared and the fragment is refreshed.
 * Each known failure type is mapped to a fragment error and a state or a refresh, and anything
 * else shows a dialog. The finally block restores the button.
 */
package de.belviria.ident.internal_video.ui

import de.belviria.ident.internal_core.reporting.LogEvent
import de.belviria.ident.internal_video.ui.OCRUSAFragment.FragmentState
import dialogs.ErrorDialogs
import app.network.OcrException
import exceptions.RetryableException
import exceptions.ValidationException
import forms.FormField
import kotlinx.coroutines.CoroutineScope
import util.DebugUtils

internal class SendDataCoroutine(private val items: List<FormField>, private val fragment: OCRUSAFragment) {
    suspend fun sendData(scope: CoroutineScope) {
        // associate keeps the last value for a duplicate key. For example, two fields named "zip"
        // with values "1" and "2" give {"zip" to "2"}.
        val userData = items.associate { i -> i.data.name to i.value() }

        // Only the field names are logged, not the values.
        DebugUtils.log("User data: ${userData.keys}")
        try {
            fragment.submitButtonController.setLoading(true, true)
            fragment.viewBinding.submitButton.isEnabled = false
            fragment.reportingContext().log(
                logEvent = LogEvent.CR_USA_SEND_DATA,
            )
            fragment.restClient.sendFields(fragment.createFieldsUrl, userData)
            fragment.setError(null)
            fragment.refresh()
        } catch (e: ValidationException) {
            fragment.setState(FragmentState.ErrorState(e.userMessage))
            fragment.setError(e)
        } catch (e: OcrException) {
            fragment.setError(e)
            // The document state is rebuilt from the OCR error that the exception carries.
            fragment.setState(FragmentState.DocumentLoadedState(e.ocrError))
        } catch (e: RetryableException) {
            fragment.setError(e)
            DebugUtils.ensureActive(scope)
            fragment.refresh()
        } catch (e: Throwable) {
            fragment.setError(e)
            DebugUtils.ensureActive(scope)
            ErrorDialogs.show(fragment.context, DebugUtils.errorMessage(e)) { fragment.refresh() }
        } finally {
            DebugUtils.ensureActive(scope)
            fragment.viewBinding.submitButton.isEnabled = true
            fragment.submitButtonController.setLoading(false, true)
        }
    }
}
