/*
 * Builds the scan-info screen of the eID flow: it inflates a layout, looks up five required child
 * views one after another, wraps them in a GuidedLayoutBinding and fills them with localized plain
 * and styled texts. The continue button calls the onContinue callback given by the creator. Each
 * call to createView also logs an EI_SCAN_INFO event carrying the ident context's log name. If any
 * lookup yields null, the nested checks fall through to a NullPointerException naming the id that
 * failed.
 */
package de.belviria.ident.internal_eid

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.google.android.material.button.MaterialButton

import ui.binding.GuidedLayoutBinding
import de.peldelia.postident.R
import de.belviria.ident.internal_core.reporting.LogEvent
import localization.LocalizedStrings
import logging.EventLogger
import util.AndroidUtils

class EidScanInfoView(private val identContext: ScanScreen.IdentContext, private val onContinue: () -> Unit) :
    EidScreen {

    /**
     * Set only inside createView, so reading it before a successful createView throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: GuidedLayoutBinding

    private val logger = EventLogger

    override fun createView(
        inflater: LayoutInflater,
        parent: FrameLayout,
        fragment: Fragment
    ): View {
        // With attachToRoot false, the parent only supplies layout params, and the caller must
        // attach the returned view itself.
        val view = inflater.inflate(R.layout.pi_fragment_eid_scan_info, parent, false)
        // id of the view looked up last, reported if it is missing
        var missingId = R.id.scan_btn_continue
        // Each lookup runs only if the one before it succeeded, and missingId is moved forward
        // just before it, so at the throw it names the first absent view; for example, with
        // scan_bullet_2 absent it reports scan_bullet_2 and never looks up scan_bullet_3.
        val button = AndroidUtils.findChildViewById(R.id.scan_btn_continue, view) as MaterialButton?
        if (button != null) {
            missingId = R.id.scan_bullet_1
            val bullet1 = AndroidUtils.findChildViewById(R.id.scan_bullet_1, view) as TextView?
            if (bullet1 != null) {
                missingId = R.id.scan_bullet_2
                val bullet2 = AndroidUtils.findChildViewById(R.id.scan_bullet_2, view) as TextView?
                if (bullet2 != null) {
                    missingId = R.id.scan_bullet_3
                    val bullet3 = AndroidUtils.findChildViewById(R.id.scan_bullet_3, view) as TextView?
                    if (bullet3 != null) {
                        missingId = R.id.scan_title
                        val title = AndroidUtils.findChildViewById(R.id.scan_title, view) as TextView?
                        if (title != null) {
                            // The cast assumes the inflated root is a LinearLayout; any other root
                            // type fails here with ClassCastException, not with the
                            // NullPointerException below.
                            binding = GuidedLayoutBinding(view as LinearLayout, button, bullet1, bullet2, bullet3, title)
                            button.setOnClickListener { onContinue.invoke() }
                            (binding.primaryView as MaterialButton).text =
                                LocalizedStrings.getString("eid_scan_info_button")
                            (binding.guideView as TextView).text = LocalizedStrings.getString("eid_scan_info_title")
                            (binding.titleText as TextView).text =
                                LocalizedStrings.getStyledText("eid_scan_info_bullet_1")
                            (binding.subtitleText as TextView).text =
                                LocalizedStrings.getStyledText("eid_scan_info_bullet_2")
                            (binding.secondaryView as TextView).text =
                                LocalizedStrings.getStyledText("eid_scan_info_bullet_3")

                            // The log name of the ident context passed in by the creator is
                            // logged, so the same screen can be told apart per flow.
                            val currentContext = this.identContext.logName
                            logger.log(
                                event = LogEvent.EI_SCAN_INFO,
                                context = mapOf("currentContext" to currentContext)
                            )

                            return binding.linearRoot
                        }
                    }
                }
            }
        }
        // getResourceName returns the full package:type/entry form of the id, which makes the
        // missing view easy to find in the layout.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }
}
