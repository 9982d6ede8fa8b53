/*
 * Loads the app configuration and the current case when the start screen opens, then either starts
 * the single usable identification method at once or shows a method selection. The extension runs
 * as one suspend call in the given scope. It fetches the config, installs offline error texts, may
 * check for an app update, loads the case, reports a user start, keeps only the methods this
 * device can handle, and then branches. Each failure is turned into a contact, error, webview or
 * result screen. On success and on handled failure, the scope is stopped and loading is cleared.
 */
package de.belviria.ident.internal_core.start

import android.os.Build
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import de.peldelia.postident.R
import de.belviria.ident.internal_core.SdkResultCodes
import de.belviria.ident.internal_core.rest.AppConfigDTO
import de.belviria.ident.internal_core.rest.CaseByIdRequest
import de.belviria.ident.internal_core.rest.GeneralError
import de.belviria.ident.internal_core.rest.IdentMethodDTO
import de.belviria.ident.internal_core.rest.IdentMethodInfoDTO
import de.belviria.ident.internal_core.rest.RestClient
import de.belviria.ident.internal_core.util.OfflineLocalizedStrings
import de.belviria.ident.internal_core.util.WebviewActivity
import app.network.EidMethodUnavailableException
import app.network.NoIdentMethodException
import app.network.SdkException
import app.network.ServiceErrorException
import app.network.SigningRedirectException
import app.network.VideoMethodUnavailableException
import app.formfields.IdentMethodStarter
import app.support.CaseStateHolder
import app.support.ErrorMessages
import app.support.StartUpdateFlow
import intents.IntentUtils
import sdk.ApiClient
import sdk.CaseSessionHolder
import request.RequestOptions
import utils.AndroidUtils
import strings.StringUtils
import kotlinx.coroutines.CoroutineScope

/**
 * The given scope is only stopped or reported here, never used to launch work.
 */
internal suspend fun StartActivity.loadCaseId(coroutineLooper: CoroutineScope) {
    try {
        setLoading(true)
        val appConfig = RestClient.client().builder().path("app-config")
            .fetch(AppConfigDTO::class)
        AndroidUtils.logDebug("Success: $appConfig")
        // If the config has no texts, checkNotNull throws, and the catch block ends in the generic
        // technical error.
        ErrorMessages.strings =
            OfflineLocalizedStrings(checkNotNull(appConfig.texts))
        ApiClient.appConfig = appConfig
        // The update flow runs in a success listener, so case loading goes on without waiting for
        // it.
        if (isUpdateRequired(appConfig)) {
            val appUpdateManager = AppUpdateManagerFactory.create(applicationContext)
            appUpdateManager.appUpdateInfo
                .addOnSuccessListener(StartUpdateFlow(appUpdateManager, this))
        }
        // A missing case id throws here and is also shown as a technical error.
        val caseId: String = requireNotNull(CaseSessionHolder.caseId)
        val caseResponse = RestClient.getCaseById(CaseByIdRequest(caseId, null))
        CaseStateHolder.update(caseResponse)
        val caseId1: String = requireNotNull(CaseSessionHolder.caseId)
        RestClient.client().config(RequestOptions.NO_CONTENT).path("cases/$caseId1/userStarts")
            .post()
        CaseSessionHolder.clientId = caseResponse.clientId
        // A method stays only if an intent for its mapped class can be handled. For example, if
        // the case offers three methods and one has no handler, two remain, methodCount becomes 2,
        // and the selection screen is shown.
        val availableMethods: MutableList<IdentMethodInfoDTO?>? =
            caseResponse.modules.selection?.identMethodInfos
                ?.filterTo(ArrayList()) { availableMethod: IdentMethodInfoDTO ->
                    IntentUtils.canHandle(this, IdentMethodClassMapping.toClass(availableMethod.method))
                }
        // When the case has no selection, the list is null. The count and the empty check are
        // skipped, and the else branch shows the selection screen.
        if (availableMethods != null) {
            CaseSessionHolder.methodCount = availableMethods.size
            if (availableMethods.isEmpty()) throw NoIdentMethodException()
        }
        val singleMethod: IdentMethodInfoDTO? = availableMethods?.firstOrNull()

        when {
            // The method is started directly only if exactly one remains and it is enabled. A
            // single disabled method still goes to the selection screen.
            availableMethods != null && availableMethods.size == 1 && singleMethod != null && singleMethod.enabled -> {
                //<editor-fold desc="Check if video and eID methods are available">
                if (singleMethod.method == IdentMethodDTO.VIDEO && Build.VERSION.SDK_INT < 24
                    && ApiClient.isDebugMode
                ) {
                    throw VideoMethodUnavailableException()
                }
                if (singleMethod.method == IdentMethodDTO.EID && Build.VERSION.SDK_INT < 24
                    && ApiClient.isDebugMode
                ) {
                    throw EidMethodUnavailableException()
                }
                //</editor-fold>
                IdentMethodStarter(
                    activity = this,
                    onNavigateToContact = { showContactData(it) },
                    onNavigateToClose = { finish() }
                ).start(
                    identMethodInfo = singleMethod,
                    caseResponseDTO = caseResponse
                )
                // This flag is set only after start returns without throwing.
                CaseSessionHolder.isSingleMethod = true
            }
            else -> {
                CaseSessionHolder.isSingleMethod = false
                showCaseSelection(caseResponse)
            }
        }
    } catch (e: Throwable) {
        // If showing the error fails, the scope is still stopped and loading cleared before the
        // handler's own error is rethrown.
        try {
            AndroidUtils.stopScope(coroutineLooper)
            when (e) {
                is ServiceErrorException -> showContactData(e.contactData)
                is SdkException -> {
                    // A finished case clears the stored case and client ids, so they are not
                    // reused.
                    if (e.resultCode == SdkResultCodes.ERROR_CASE_DONE) {
                        CaseStateHolder.caseId = null
                        CaseStateHolder.clientId = null
                    }
                    showCaseError(e.message, e.resultCode, false, false)
                }
                is SigningRedirectException -> {
                    // In debug mode, or when the url is blank, a technical error is shown instead
                    // of opening the webview.
                    if (ApiClient.isDebugMode || StringUtils.isBlankUrl(e.url)) {
                        showGeneralError(
                            GeneralError(ErrorMessages.get(R.string.err_dialog_technical_error))
                        )
                    } else {
                        WebviewActivity.open(
                            this,
                            e.url,
                            printMode = true
                        )
                    }
                }
                is NoIdentMethodException, is VideoMethodUnavailableException, is EidMethodUnavailableException -> {
                    // All three unavailability cases report the same result code.
                    showResult(SdkResultCodes.RESULT_METHOD_NOT_AVAILABLE, false)
                }
                else -> when (e) {
                    is GeneralError -> showGeneralError(e)
                    else -> showGeneralError(
                        GeneralError(ErrorMessages.get(R.string.err_dialog_technical_error))
                    )
                }
            }
        } catch (handlerError: Throwable) {
            AndroidUtils.stopScope(coroutineLooper)
            setLoading(false)
            throw handlerError
        }
        // This is reached only after the error was shown. The return skips the success cleanup
        // below, since it has already run.
        AndroidUtils.reportError(coroutineLooper.coroutineContext)
        setLoading(false)
        return
    }
    AndroidUtils.stopScope(coroutineLooper)
    setLoading(false)
}
