/*
 * Loads the list of data fields from the fragment's fields URL through RestClient and hands it to
 * the fragment as FieldsLoadedState. The fragment is put into Loading before the request. Each
 * outcome logs a CR_USA_MODULES_CHECK_RESULT event with a success or error status. A
 * NoDataException leads straight to a refresh, and any other failure shows an error dialog whose
 * action refreshes.
 */
package de.belviria.ident.internal_video.ui

import de.belviria.ident.internal_core.reporting.EventStatus
import de.belviria.ident.internal_core.reporting.LogEvent
import de.belviria.ident.internal_core.rest.DataFieldDTO
import de.belviria.ident.internal_core.rest.RestClient
import de.belviria.ident.internal_video.ui.OCRUSAFragment.FragmentState
import dialogs.ErrorDialogs
import exceptions.NoDataException
import kotlinx.coroutines.CoroutineScope
import util.DebugUtils

internal class LoadFieldsCoroutine(private val fragment: OCRUSAFragment) {
    suspend fun loadFields(scope: CoroutineScope) = try {
        // Loading is set before the request, and FieldsLoadedState is reached only if executeList
        // returns.
        fragment.setState(FragmentState.Loading)
        val url = fragment.getFieldsUrl
        val fields =
            RestClient.instance().get().url(url).executeList(DataFieldDTO::class)
        fragment.setState(FragmentState.FieldsLoadedState(fields))
        fragment.reportingContext().log(
            logEvent = LogEvent.CR_USA_MODULES_CHECK_RESULT,
            status = EventStatus.SUCCESS,
        )
    } catch (e: NoDataException) {
        fragment.reportingContext().log(
            logEvent = LogEvent.CR_USA_MODULES_CHECK_RESULT,
            status = EventStatus.ERROR,
            message = "no data requested",
        )
        DebugUtils.ensureActive(scope)
        fragment.refresh()
    } catch (e: Throwable) {
        fragment.reportingContext().log(
            logEvent = LogEvent.CR_USA_MODULES_CHECK_RESULT,
            status = EventStatus.ERROR,
            message = e.message,
        )
        DebugUtils.ensureActive(scope)
        ErrorDialogs.show(fragment.requireActivity(), DebugUtils.errorMessage(e)) { fragment.refresh() }
    }
}
