/*
 * Hosts the basic ident flow: it builds the start parameters returned by identParameters and opens
 * BasicEmmiScreen with the current case. An OFFLINE_COUPON intent extra switches to an offline
 * mode that shows the screen at once in onCreate with a back-enabled toolbar and leaves out the
 * process description. The first read of caseResponse also stores the case as offline data in
 * CaseStateHolder, so that happens on whichever path opens the screen first.
 */
package de.belviria.ident.internal_basic

import android.os.Bundle
import android.view.MenuItem

import androidx.lifecycle.lifecycleScope

import de.peldelia.postident.R
import de.belviria.ident.internal_core.permission.PermissionFragmentParameter
import de.belviria.ident.internal_core.permission.UserPermission
import de.belviria.ident.internal_core.process_description.ProcessDescriptionFragment
import de.belviria.ident.internal_core.reporting.IdentMethod
import de.belviria.ident.internal_core.rest.CaseResponseDTO
import de.belviria.ident.internal_core.rest.CoreEmmiService
import de.belviria.ident.internal_core.rest.IdentMethodDTO
import de.belviria.ident.internal_core.util.OfflineCaseData

import app.formfields.BundleParameter
import app.formfields.ExtraKeys
import app.formfields.ExtraParameter
import formfields.ProcessStartParameter
import formfields.withParameter

import kotlinx.coroutines.launch

import app.support.CaseStateHolder

class BasicIdentActivity : ExtraKeys() {
    /**
     * Lazy, so the case is fetched and stored in CaseStateHolder once, on first access; later
     * reads return the same object.
     */
    private val caseResponse: CaseResponseDTO by lazy {
        val case = requireCase()
        case.also { CaseStateHolder.offlineCase = OfflineCaseData(it.caseId, it) }
    }

    private val startParameter: ProcessStartParameter by lazy {
        // A missing or unreadable extra reads as null and counts as false, which selects the
        // online path.
        val permissionHidePdDeclarationsFrom = OFFLINE_COUPON.read(intent) == true

        val permissions = ArrayList<UserPermission>()
        // Icons are matched by position: text i gets drawable i, and getOrNull drops texts past
        // the third, so four texts give three pages.
        val drawableList = arrayListOf(
            R.drawable.pi_pd_get_coupon,
            R.drawable.pi_pd_goto_shop,
            R.drawable.pi_pd_scan_code
        )
        val pages = ArrayList<ProcessDescriptionFragment.PageData>()
        if (!permissionHidePdDeclarationsFrom) {
            // checkNotNull throws IllegalStateException when the case has no process description
            // texts, but this runs only on the online path.
            pages += checkNotNull(requireCase().modules.processDescription?.texts).mapIndexedNotNull { i, text ->
                drawableList.getOrNull(i)?.let { icon ->
                    ProcessDescriptionFragment.PageData(text, icon)
                }
            }
        }

        // The permissions list is always empty here, and processDescriptionData is null in offline
        // mode.
        ProcessStartParameter(
            permissionFragmentParameter = PermissionFragmentParameter(IdentMethod.BASIC, permissions, null),
            processDescriptionData = if (permissionHidePdDeclarationsFrom) null
            else ProcessDescriptionFragment.ProcessDescriptionData(currentCase(), pages, IdentMethodDTO.BASIC)
        )
    }

    companion object {
        /**
         * The boxed Boolean is written as a JSON string into a nested Bundle, both stored under
         * the key "OFFLINE_COUPON"; reading reverses both steps and yields null when the extra or
         * the string is absent.
         */
        val OFFLINE_COUPON: ExtraParameter<Boolean> = run {
            val adapter = CoreEmmiService.moshi.adapter(Boolean::class.javaObjectType)
            val bundleParameter = BundleParameter<Boolean>(
                { bundle, value -> bundle.putString("OFFLINE_COUPON", adapter.toJson(value)) },
                { bundle -> bundle?.getString("OFFLINE_COUPON")?.let { adapter.fromJson(it) } }
            )
            ExtraParameter<Boolean>(
                { intent, value ->
                    val bundle = Bundle()
                    bundleParameter.write(bundle, value)
                    intent.putExtra("OFFLINE_COUPON", bundle)
                },
                { intent -> bundleParameter.read(intent.getBundleExtra("OFFLINE_COUPON")) }
            )
        }
    }

    override fun permissionsGranted() {
        // The coroutine is launched without being awaited, so the fragment is shown before
        // handlePermissionsGranted finishes.
        lifecycleScope.launch { handlePermissionsGranted() }

        val fragment = BasicEmmiScreen()
        fragment.withParameter(caseResponse, BasicEmmiScreen.CASE_RESPONSE)
        showFragment(fragment)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Home finishes the activity but still falls through to the superclass handler, whose
            // result is returned.
            android.R.id.home -> finish()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val permissionHideCoupons = OFFLINE_COUPON.read(intent) == true
        // In offline mode the screen opens immediately with OFFLINE_MODE set; the continue button
        // handler below is registered in both modes.
        if (permissionHideCoupons) {
            setToolbarStyle(3)
            val toolbar = viewBinding.appBar.toolbarActionbar
            toolbar.title = ""
            toolbar.subtitle = ""
            setSupportActionBar(toolbar)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            val fragment = BasicEmmiScreen()
            fragment.withParameter(caseResponse, BasicEmmiScreen.CASE_RESPONSE)
            fragment.withParameter(true, BasicEmmiScreen.OFFLINE_MODE)
            showFragment(fragment)
        }
        // The standard path opens the same screen without the OFFLINE_MODE parameter.
        launchOnClick(viewBinding.btnContinueStandard) {
            val fragment = BasicEmmiScreen()
            fragment.withParameter(caseResponse, BasicEmmiScreen.CASE_RESPONSE)
            showFragment(fragment)
        }
    }

    override fun identParameters(): ProcessStartParameter = startParameter
}
