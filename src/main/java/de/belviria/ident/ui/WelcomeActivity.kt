/*
 * Sets up the welcome screen where a twelve-character case id is typed in or arrives through a
 * link, then hands off to the identification SDK and reacts to what it returns. onCreate inflates
 * the layout, picks a seasonal background, wires the case-id field and click listeners, reads a
 * deep-link case id, seeds a Crashlytics id and checks root status and Google Play services.
 * onStart and startSdk each rebuild pinned-domain entries before configuring the REST client or
 * starting the SDK. onActivityResult handles two request codes: the SDK result clears the stored
 * case id after success, and the case-id screen result fills the field or shows a
 * camera-permission dialog. prefsManager, assigned in onCreate, holds the case id, coupon data and
 * Crashlytics id used across these methods.
 */
package de.belviria.ident.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.InputFilter
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import ui.binding.ScrollBinding
import app.bootstrap.FinishActivityAction
import app.bootstrap.OfflineDataStore
import bootstrap.PinnedDomainsConfig
import app.bootstrap.PlayServicesChecker
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.security.ProviderInstaller
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.crashlytics.internal.common.f_2
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import de.peldelia.postident.R
import de.belviria.ident.api.core.PostidentSdk.ResultCodes
import de.belviria.ident.internal_core.SdkResultCodes
import de.belviria.ident.internal_core.camera.DispatchRunnable
import de.belviria.ident.internal_core.rest.KRestApi
import de.belviria.ident.internal_core.util.RootChecker
import de.belviria.ident.internal_core.util.WebviewActivity
import dispatch.SeasonCalculator
import app.emmi.EmmiAppReporter
import app.emmi.EmmiClient
import app.emmi.HeaderConfigurator
import app.emmi.ServerConfig2
import ui.listener.CaseIdTextWatcher
import ui.listener.EditorActionListener
import listener.PermissionSettingsListener
import ui.listener.WelcomeClickListener
import app.network.PinnedDomain
import app.scan.CouponManager
import sdk.ApiClient
import app.support.DialogButtonListener
import util.AndroidUtils
import java.util.Calendar
import java.util.regex.Pattern

class WelcomeActivity : AppCompatActivity(), CouponFragment.OnCloseListener {
    /**
     * Matched in onActivityResult to route the SDK result; the two request codes must stay
     * distinct because both are branches of one when.
     */
    val requestCodeSdk = 7777
    val requestCodeCaseId = 7778
    val environment = "prod"
    /**
     * Both lateinit fields are assigned in onCreate, so any method here that reads them before
     * onCreate has run throws UninitializedPropertyAccessException.
     */
    lateinit var viewBinding: ScrollBinding
    lateinit var prefsManager: OfflineDataStore
    val crashlytics = Firebase.crashlytics
    val appSettings = EmmiAppReporter

    companion object {
        /**
         * Passed to PermissionSettingsListener as its second argument when the camera-permission
         * dialog is built.
         */
        const val DEFAULT_ZERO = 0

        /* Builds a pin entry for every configured domain; the resulting list is not kept. */
        fun buildPinnedDomains() {
            val pinnedDomains = emptyList<PinnedDomain>()
            // Each value is read with getValue using a key taken from the same map, so the lookup
            // cannot fail for a missing key.
            for (pinnedDomain in PinnedDomainsConfig.PINNED_DOMAINS.keys) {
                pinnedDomains.toMutableList().add(
                    PinnedDomain(
                        pinnedDomain,
                        PinnedDomainsConfig.PINNED_DOMAINS.getValue(pinnedDomain)
                    )
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        /* Inflate layout for entering case id. */
        val layout =
            LayoutInflater.from(this).inflate(R.layout.welcome_activity, null, false)
        // The view is inflated with no parent and not attached; it joins the window only through
        // setContentView on frameRoot below.
        viewBinding = ScrollBinding.bind(layout)

        /* Configure layout elements. */
        setContentView(viewBinding.frameRoot)
        // Must be created before the deep-link handling and the Crashlytics id check further down,
        // since both read or write prefsManager.
        prefsManager = OfflineDataStore(this)
        viewBinding.linearContent.apply {

            /* Set background image depending on season. */
            val today = Calendar.getInstance()
            // Today is built from year, month and day only, the same way as the four boundary
            // dates, so the == checks below compare like with like; Calendar.MONTH is zero-based,
            // matching the Calendar constants used for the boundaries.
            val calendarDate = AndroidUtils.dateOf(
                today[Calendar.YEAR],
                today[Calendar.MONTH],
                today[Calendar.DAY_OF_MONTH]
            )
            val calendarYear = Calendar.getInstance()[Calendar.YEAR]
            val calendarMarch = AndroidUtils.dateOf(calendarYear, Calendar.MARCH, 20)
            val calendarJune = AndroidUtils.dateOf(calendarYear, Calendar.JUNE, 21)
            val calendarSeptember = AndroidUtils.dateOf(calendarYear, Calendar.SEPTEMBER, 22)
            val calendarDecember = AndroidUtils.dateOf(calendarYear, Calendar.DECEMBER, 21)

            // Each boundary day counts as the start of its range. Example: June 21 equals
            // calendarJune and gives 2; December 25 is after calendarDecember and falls to 4;
            // January 10 is before calendarMarch and also gives 4. That index goes to
            // SeasonCalculator.season, whose result 0 to 3 selects the mipmap; any other value
            // throws.
            setBackgroundResource(
                when (SeasonCalculator.season(
                    if (calendarDate == calendarMarch ||
                        (calendarDate.after(calendarMarch) &&
                                calendarDate.before(calendarJune))
                    ) {
                        1
                    } else if (calendarDate == calendarJune ||
                        (calendarDate.after(calendarJune) &&
                                calendarDate.before(calendarSeptember))
                    ) {
                        2
                    } else if (calendarDate == calendarSeptember ||
                        (calendarDate.after(calendarSeptember) &&
                                calendarDate.before(calendarDecember))
                    ) {
                        3
                    } else {
                        4
                    }
                )) {
                    0 -> R.mipmap.case_id_spring
                    1 -> R.mipmap.case_id_summer
                    2 -> R.mipmap.case_id_fall
                    3 -> R.mipmap.case_id_winter
                    else -> throw NoWhenBranchMatchedException()
                }
            )
        }

        /* Configure edit text. */
        viewBinding.extraData.progressSpinner.apply {
            // The view named progressSpinner is cast to EditText here, so the cast throws if the
            // layout ever gives it another type.
            this as EditText
            // AllCaps uppercases input as it is entered and LengthFilter stops it at 12
            // characters, the same length the deep-link pattern and updateSubmitButton require.
            filters = arrayOf(InputFilter.AllCaps(), InputFilter.LengthFilter(12))
            addTextChangedListener(CaseIdTextWatcher(this@WelcomeActivity))
            setOnEditorActionListener(EditorActionListener(this@WelcomeActivity))
        }

        /* If case id was entered via a link (deep link / app link), save it and check format. */
        var deepLinkCaseId: String? = null
        // Only VIEW intents carrying data are inspected; a normal launch leaves deepLinkCaseId
        // null.
        if (Intent.ACTION_VIEW == intent.action && intent.data != null) {
            val uri = Uri.parse(intent.data.toString())
            when {
                uri.scheme == "postident" -> deepLinkCaseId = uri.lastPathSegment

                // Picks "caseId" if present, otherwise "v", then tests that name, so the branch
                // runs whenever either parameter exists; a link with neither leaves the id null.
                uri.queryParameterNames.contains(if (uri.queryParameterNames.contains("caseId")) "caseId" else "v") -> {
                    var queryElement = "v"
                    if (uri.queryParameterNames.contains("caseId")) {
                        queryElement = "caseId"
                    }
                    deepLinkCaseId = uri.getQueryParameter(queryElement)
                }
            }
            // The id must be exactly twelve uppercase letters or digits; no uppercasing is applied
            // here, so abcdef123456 is rejected and dropped.
            if (deepLinkCaseId != null &&
                !Pattern.compile("[A-Z0-9]{12}").matcher(deepLinkCaseId).matches()
            ) {
                deepLinkCaseId = null
            }
        }

        /* Fill case id from deep link into case id field. */
        deepLinkCaseId?.let {
            // fillCaseId also writes the id to prefsManager, so a valid link replaces any
            // previously stored case id.
            fillCaseId(it)
        }

        /* Configure button. */
        viewBinding.extraData.descriptionText
            .setOnClickListener(WelcomeClickListener(this, 0))
        // Each view gets its own WelcomeClickListener with a distinct integer from 0 to 5 as
        // second argument.
        viewBinding.extraData.useButton
            .setOnClickListener(WelcomeClickListener(this, 1))

        viewBinding.secondaryData.toolbarHeader
            .setOnClickListener(WelcomeClickListener(this, 2))

        viewBinding.secondaryData.appBar
            .setOnClickListener(WelcomeClickListener(this, 3))

        viewBinding.secondaryData.toolbarActionbar
            .setOnClickListener(WelcomeClickListener(this, 4))

        viewBinding.primaryData
            .setOnClickListener(WelcomeClickListener(this, 5))

        /* Bottom info background is white if a fragment is shown in the coupon frame, transparent otherwise. */
        val fragment = supportFragmentManager.findFragmentById(viewBinding.primaryData.id)
        // At this point the container can only hold a fragment that the fragment manager restored
        // in super.onCreate, such as after a configuration change.
        if (fragment != null) {
            viewBinding.secondaryData.linearRoot
                .setBackgroundResource(R.color.white)
        } else {
            viewBinding.secondaryData.linearRoot
                .setBackgroundResource(R.color.whiteTransparent)
        }

        /* Create new id for Firebase Crashlytics, if it does not exist or is too short. */
        val oldRandomId = prefsManager.crashlyticsId
        // An id is regenerated only when it is shorter than 16 characters or all whitespace;
        // otherwise the stored id is reused across launches.
        if (oldRandomId.isBlank() || oldRandomId.length < 16) {
            // 26 lowercase, 26 uppercase and 10 digits give 62 symbols, so 16 picks allow 62^16
            // distinct ids.
            val alphabet: List<Char> = ('a'..'z').toList() + ('A'..'Z').toList() + ('0'..'9').toList()
            val randomString = List(16) { alphabet.random() }.joinToString("")
            prefsManager.crashlyticsId = randomString
        }

        /* Set Crashlytics id and check for unsent reports. */
        crashlytics.setCustomKey("crashlyticsId", prefsManager.crashlyticsId)
        // The completion listener is attached to the Task returned by checkForUnsentReports and
        // runs once that check finishes.
        crashlytics.checkForUnsentReports().addOnCompleteListener(
            f_2(this, 6)
        )

        /* Check device status. */
        val playServicesChecker = PlayServicesChecker(this)
        playServicesChecker.apply {
            // On a rooted device a non-cancelable dialog is shown whose OK button runs
            // FinishActivityAction; the Play services check and provider install are skipped
            // entirely in this branch.
            if (RootChecker.isDeviceRooted(activity)) {
                MaterialAlertDialogBuilder(activity, R.style.PIDialogTheme)
                    .setMessage(R.string.err_device_rooted)
                    .setPositiveButton(
                        R.string.default_btn_ok,
                        DialogButtonListener(FinishActivityAction(playServicesChecker), 2)
                    )
                    .setCancelable(false)
                    .create()
                    .show()
            } else {
                /* Check if Google Play services are available. */
                val googleApiAvailability = GoogleApiAvailability.getInstance()
                googleApiAvailability
                    .isGooglePlayServicesAvailable(activity).let { result ->
                        when {
                            // On failure playServicesAvailable records whether the user can
                            // resolve the error through Play services, and hasSecurityIssues is
                            // set false.
                            result != ConnectionResult.SUCCESS -> {
                                playServicesAvailable =
                                    googleApiAvailability.isUserResolvableError(
                                        result
                                    )
                                hasSecurityIssues = false
                            }

                            else -> {
                                playServicesAvailable = true
                                hasSecurityIssues = true
                            }
                        }
                    }

                /* Install or update the security provider asynchronously. */
                ProviderInstaller.installIfNeededAsync(activity, providerListener)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        /* Evaluate result code returned by the SDK. */
        when (requestCode) {
            // A resultCode absent from idMap gives null and falls to RESULT_TECHNICAL_ERROR, as
            // does any mapped code not listed.
            requestCodeSdk -> {
                when (
                    when (SdkResultCodes.idMap[resultCode]) {
                        SdkResultCodes.RESULT_OK -> ResultCodes.RESULT_OK
                        SdkResultCodes.RESULT_CANCELLED -> ResultCodes.RESULT_CANCELLED
                        SdkResultCodes.RESULT_METHOD_NOT_AVAILABLE ->
                            ResultCodes.RESULT_METHOD_NOT_AVAILABLE

                        SdkResultCodes.RESULT_SERVER_CONNECTION_FAILED ->
                            ResultCodes.ERROR_SERVER_CONNECTION

                        SdkResultCodes.RESULT_SSL_PINNING_FAILED ->
                            ResultCodes.ERROR_SSL_PINNING

                        SdkResultCodes.RESULT_WRONG_MOBILE_SDK_API_KEY ->
                            ResultCodes.ERROR_WRONG_MOBILE_SDK_API_KEY

                        SdkResultCodes.RESULT_SDK_UPDATE -> ResultCodes.ERROR_SDK_UPDATE
                        SdkResultCodes.RESULT_OS_VERSION -> ResultCodes.ERROR_OS_VERSION
                        SdkResultCodes.RESULT_OFFLINE -> ResultCodes.ERROR_OFFLINE
                        SdkResultCodes.RESULT_ROOT_DETECTED -> ResultCodes.ERROR_ROOT_DETECTED
                        SdkResultCodes.RESULT_CASE_DONE -> ResultCodes.ERROR_CASE_DONE
                        SdkResultCodes.RESULT_CASE_NOT_FOUND -> ResultCodes.ERROR_CASE_NOT_FOUND
                        SdkResultCodes.RESULT_CASE_INVALID -> ResultCodes.ERROR_CASE_INVALID
                        else -> ResultCodes.RESULT_TECHNICAL_ERROR
                    }
                ) {
                    // Only success and an already finished case act; cancellation and every error
                    // code leave the stored case id and the field unchanged.
                    ResultCodes.RESULT_OK, ResultCodes.ERROR_CASE_DONE -> {
                        /* Case finished: clear the stored case id and open the returned URL, if any. */
                        prefsManager.caseId = null
                        viewBinding.extraData.progressSpinner.setText("")
                        // appUrl wins over webUrl when both are present; with neither extra,
                        // nothing is opened.
                        if (data != null) {
                            var url = data.getStringExtra("webUrl")
                            val caseDoneUrl = data.getStringExtra("appUrl")
                            if (caseDoneUrl != null) {
                                url = caseDoneUrl
                            }
                            if (url != null) {
                                WebviewActivity.openUrl(
                                    this,
                                    url,
                                    needsNavigation = true
                                )
                            }
                        }
                    }

                    else -> {}
                }
            }

            requestCodeCaseId -> {
                // Without result data neither the case id nor a permission error is handled.
                data ?: return

                /* Read case id string entered in integrated case id activity, if present. */
                val caseId = data.getStringExtra("CASE_ID")
                // An empty CASE_ID is ignored so the field keeps its current text.
                caseId?.let {
                    if (it.isNotEmpty()) {
                        /* Fill input field in welcome activity and save case id to preferences. */
                        fillCaseId(caseId)
                    }
                }
                /* Show dialog with permission error message, if present. */
                val permissionError = data.getStringExtra("PERMISSION_ERROR")
                // Any non-empty PERMISSION_ERROR shows the dialog; the settings button uses
                // PermissionSettingsListener and cancel simply closes it.
                permissionError?.let {
                    if (it.isNotEmpty()) {
                        MaterialAlertDialogBuilder(this, R.style.PIDialogTheme)
                            .setTitle(R.string.request_permission)
                            .setMessage(R.string.request_camera_permission_qrcodescanner_message)
                            .setPositiveButton(
                                R.string.dialog_settings_btn,
                                PermissionSettingsListener(this, DEFAULT_ZERO)
                            )
                            .setNegativeButton(R.string.default_btn_cancel, null)
                            .setCancelable(true)
                            .show()
                    }
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // onStart runs each time the activity becomes visible, so the pin list is rebuilt and the
        // REST client replaced on every start.
        buildPinnedDomains()
        val serverConfig = ServerConfig2(packageName)
        val client = EmmiClient.moshi
        val header = HeaderConfigurator(this, serverConfig)
        // coreEmmi is a property on EmmiClient, so the assignment replaces the client for every
        // caller of EmmiClient, not only this screen.
        EmmiClient.coreEmmi =
            KRestApi("https://portal.example/emmi-service/api/", client, header)
    }

    override fun onResume() {
        super.onResume()

        /* Hide loading indicator. */
        setLoading(false)

        // The DispatchRunnable runs on the main thread 200 ms later, after the rest of this method
        // has finished.
        Handler(Looper.getMainLooper()).postDelayed(
            DispatchRunnable(this, 4),
            200L
        )

        /* Update the continue button. */
        updateSubmitButton()

        /* Check if there is a code available (from previous launch), and display corresponding coupon */
        CouponManager.checkAndHandleCoupon(this, supportFragmentManager, viewBinding)
    }

    /**
     * Asks for confirmation; OK clears the stored coupon data and reruns checkAndHandleCoupon so
     * the coupon area reflects the cleared state, cancel keeps the coupon.
     */
    override fun onClose() {
        MaterialAlertDialogBuilder(this, R.style.PIDialogTheme)
            .setMessage(R.string.basic_dialog_dismiss_coupon)
            .setPositiveButton(
                R.string.default_btn_ok,
                DialogButtonListener({
                    OfflineDataStore(this).couponData = null
                    CouponManager
                        .checkAndHandleCoupon(this, supportFragmentManager, viewBinding)
                }, 3)
            )
            .setNegativeButton(
                R.string.default_btn_cancel,
                null
            )
            .setCancelable(true)
            .create()
            .show()
    }

    fun startSdk() {
        val packageName = packageName
        // The pin entries are rebuilt before the SDK starts, as onStart does before the REST
        // client is built.
        buildPinnedDomains()
        // The first base URL is the same one onStart passes to KRestApi; changing one without the
        // other points the SDK and the REST client at different servers.
        ApiClient.start(
            this,
            false,
            packageName,
            "https://portal.example/emmi-service/api/",
            "video.example",
            "master.prod.api.example/",
            "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA3PFdAqYkaYZufVmTLKNNfbXYBtsrcUTejPngAFgYPV/MJwzMEG97wQP83kvVcgi9/bWkmwTM6E//MczQY0GcnVaSN+kIX+y1W2sIlK46XuvqJsUExjnHkApGJ89KPYYpOsmC/01pNHf6/UplSd6ipai7GUgg99KvyXOOjyl52nGh7CUtdAzNhrXo3rrTZq+kLdiw7ijKCnrWIo4GUbEzcYa3GYiP1m+0vcy1gxFtp0IS0RBJVZKFdhxQYyx0zgOSKkjbhoE9OAusGK93kksJ3bMsq2p/7YZdKTOfI0jx2kql64RDsNBz5uFBHVv07zuZ3ivXZgP6rWtoBurjFmyenwIDAQAB",
            emptyList(),
            "15.0.0",
            "https://portal.example/signingportal/portal/api/v1/",
            null
        )
    }

    fun fillCaseId(caseId: String) {
        // setText triggers the CaseIdTextWatcher attached in onCreate, so the watcher sees the
        // filled id like typed input.
        viewBinding.extraData.progressSpinner.setText(caseId)
        viewBinding.extraData.retryButtonText.setText(R.string.case_id_from_deeplink_info)

        prefsManager.caseId = caseId
    }

    fun updateSubmitButton() {
        val state: Boolean =
            viewBinding.extraData.progressSpinner.text.let {
                // find on a 12-character string against a 12-character pattern only succeeds on a
                // full match. Example: abc123def456 passes because it is uppercased first, AB12
                // fails on length, and ABCDEF12345! fails on the last character.
                !TextUtils.isEmpty(it) && it.length == 12 && Pattern.compile("[A-Z0-9]{12}")
                    .matcher(it.toString().uppercase()).find()
            }
        viewBinding.extraData.descriptionText.isEnabled = state
    }

    /**
     * The stored case id wins even when the field shows different text; only when none is stored
     * is the field text returned, possibly empty.
     */
    val savedCaseId: String
        get() = prefsManager.caseId ?: viewBinding.extraData.progressSpinner.text.toString()

    /**
     * Shows the progress bar in place of the QR code button, or the other way round.
     * @param enabled whether the loading state is shown
     */
    fun setLoading(enabled: Boolean) {
        // INVISIBLE rather than GONE keeps both views' space, so swapping them does not shift the
        // layout; onResume calls this with false to restore the button.
        viewBinding.extraData.useButton.apply {
            visibility = if (enabled) View.INVISIBLE else View.VISIBLE
        }
        viewBinding.extraData.previewImage.apply {
            visibility = if (enabled) View.VISIBLE else View.INVISIBLE
        }
    }
}
