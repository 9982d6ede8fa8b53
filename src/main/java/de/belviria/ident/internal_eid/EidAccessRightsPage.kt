/*
 * Builds the eID access-rights screen by inflating pi_fragment_access_rights, resolving its
 * required child views into a ControlsBinding, filling its texts from ErrorMessages keys and
 * adding one text row per required access right. One click listener forwards to onAccept through
 * onContinue, and the other opens a CertSheet for the certificate. createView must run before
 * openCert, because it is the only place that sets hostFragment and binding.
 */
package de.belviria.ident.internal_eid

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings

import com.google.android.material.button.MaterialButton

import app.support.ErrorMessages
import de.peldelia.postident.R
import ui.binding.ControlsBinding

class EidAccessRightsPage(
    internal val certificate: EidCertificateDto,
    private val accessRights: EidAccessRightsDto?,
    private val onAccept: () -> Unit
) : EidScreen {

    private lateinit var binding: ControlsBinding
    /**
     * Set only in createView; reading it earlier throws UninitializedPropertyAccessException.
     */
    internal lateinit var hostFragment: Fragment

    override fun createView(
        inflater: LayoutInflater,
        root: FrameLayout,
        parentFragment: Fragment
    ): View {
        // Kept for openCert, which shows the sheet through this fragment's parentFragmentManager,
        // and for CertificateInfoClickListener, which shows the certificate on its child manager.
        hostFragment = parentFragment
        val view = inflater.inflate(R.layout.pi_fragment_access_rights, root, false)
        // Resolve every required child view; the first missing one is reported by its resource name
        binding = run {
            // missingId is moved forward just before each lookup, so a null result leaves it
            // naming the view that was not found; for example, if accept_button resolves but
            // access_rights_container does not, the error names access_rights_container.
            var missingId = R.id.accept_button
            val acceptButton = ViewBindings.findChildViewById<MaterialButton>(view, R.id.accept_button)
            if (acceptButton != null) {
                missingId = R.id.access_rights_container
                val container = ViewBindings.findChildViewById<LinearLayout>(view, R.id.access_rights_container)
                if (container != null) {
                    missingId = R.id.access_rights_description
                    val description = ViewBindings.findChildViewById<TextView>(view, R.id.access_rights_description)
                    if (description != null) {
                        missingId = R.id.access_rights_title
                        val title = ViewBindings.findChildViewById<TextView>(view, R.id.access_rights_title)
                        if (title != null) {
                            missingId = R.id.cert_info
                            val certInfo = ViewBindings.findChildViewById<TextView>(view, R.id.cert_info)
                            if (certInfo != null) {
                                missingId = R.id.cert_info_card
                                val certInfoCard = ViewBindings.findChildViewById<CardView>(view, R.id.cert_info_card)
                                if (certInfoCard != null) {
                                    // The inflated root is cast to LinearLayout, so a layout whose
                                    // root is any other type fails here with ClassCastException.
                                    return@run ControlsBinding(
                                        view as LinearLayout,
                                        acceptButton,
                                        container,
                                        description,
                                        title,
                                        certInfo,
                                        certInfoCard
                                    )
                                }
                            }
                        }
                    }
                }
            }
            // Reached only when one of the six lookups returned null, since every successful path
            // returns from run earlier.
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        }

        binding.useButton.setOnClickListener { onContinue() }
        binding.descriptionContainer.setOnClickListener { openCert() }

        binding.descriptionText.text = ErrorMessages.get("eid_data_title")
        binding.useButton.text = ErrorMessages.get("eid_data_button_text")
        binding.valuesList.text = ErrorMessages.get("eid_certificate_information")

        binding.retryButtonText.text = ErrorMessages.get("eid_data_description")

        // Clears any children this view group already holds from the layout, so it shows only the
        // rows added below.
        binding.progressBar.removeAllViews()

        // A null accessRights or a null required list leaves the group empty. Each key builds its
        // text key, so a key X reads eid_access_rights_X, and duplicate keys give duplicate rows.
        // Rows are inflated without a parent and then added with addView.
        accessRights?.required?.forEach { keyOfDisplayedRight ->
            LayoutInflater.from(binding.root.context).inflate(R.layout.pi_access_rights_row, null)
                .let { it as TextView }
                .also { view -> view.text = ErrorMessages.get("eid_access_rights_$keyOfDisplayedRight") }
                .also { binding.progressBar.addView(it) }
        }

        return binding.root
    }

    internal fun onContinue() {
        onAccept()
    }

    private fun openCert() {
        // Uses the manager that hosts the stored fragment, not that fragment's child manager.
        CertSheet(certificate).show(hostFragment.parentFragmentManager, CertSheet.TAG)
    }
}
