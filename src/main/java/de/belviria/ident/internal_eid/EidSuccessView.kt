/*
 * Builds the last screen of the eID flow, either for a finished identification or, when changePin
 * is set, for a finished PIN change. Five required child views are looked up one after another,
 * and a missing one ends in a NullPointerException naming its id. In the identification case the
 * title, subtitle and button text come from the IdentStatusDTO; in the PIN-change case they come
 * from localized strings, and the icon and hint are hidden. The quit button shows progress and
 * then calls onQuit. Each creation logs a success event and flushes the logger.
 */
package de.belviria.ident.internal_eid

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.view.isVisible
import androidx.fragment.app.Fragment

import com.google.android.material.button.MaterialButton

import de.peldelia.postident.R
import de.belviria.ident.internal_core.reporting.LogEvent
import de.belviria.ident.internal_core.rest.IdentStatusDTO
import environment.Environment
import localization.LocalizedStrings
import logging.EventLogger
import ui.ConfirmButtonHandler
import util.AndroidUtils

class EidSuccessView(
    private val identStatus: IdentStatusDTO?,
    private val changePin: Boolean,
    private val onQuit: () -> Unit
) : EidScreen {

    override fun createView(
        inflater: LayoutInflater,
        parent: FrameLayout,
        fragment: Fragment
    ): View {
        // The parent only supplies layout params here; the returned root is attached by the
        // caller.
        val view = inflater.inflate(R.layout.pi_fragment_eid_success, parent, false)
        // id of the view looked up last, reported if it is missing
        var missingId = R.id.btn_quit
        // missingId is advanced before each lookup, so if eid_success_icon is absent the exception
        // names eid_success_icon and the later views are never looked up.
        val btnQuit = AndroidUtils.findChildViewById(R.id.btn_quit, view) as MaterialButton?
        if (btnQuit != null) {
            missingId = R.id.eid_success_hint
            val eidSuccessHint = AndroidUtils.findChildViewById(R.id.eid_success_hint, view) as TextView?
            if (eidSuccessHint != null) {
                missingId = R.id.eid_success_icon
                val eidSuccessIcon = AndroidUtils.findChildViewById(R.id.eid_success_icon, view) as ImageView?
                if (eidSuccessIcon != null) {
                    missingId = R.id.eid_success_subtitle
                    val eidSuccessSubtitle = AndroidUtils.findChildViewById(R.id.eid_success_subtitle, view) as TextView?
                    if (eidSuccessSubtitle != null) {
                        missingId = R.id.eid_success_title
                        val eidSuccessTitle = AndroidUtils.findChildViewById(R.id.eid_success_title, view) as TextView?
                        if (eidSuccessTitle != null) {
                            val root = view as LinearLayout
                            // The handler is tied to the quit button, so showProgress changes that
                            // button's state before onQuit runs.
                            val buttonHandler = ConfirmButtonHandler(inflater.context, btnQuit)
                            btnQuit.setOnClickListener {
                                buttonHandler.showProgress()
                                onQuit.invoke()
                            }

                            // With changePin false and identStatus null, the title and subtitle
                            // are set to null and show no text.
                            eidSuccessTitle.text =
                                if (changePin) LocalizedStrings.getStyledText("eid_success_change_pin_title")
                                else identStatus?.title
                            eidSuccessSubtitle.text =
                                if (changePin) LocalizedStrings.getStyledText("eid_success_change_pin_long_text")
                                else identStatus?.subtitle
                            // The hint text below is set in both modes even though the hint is
                            // hidden in PIN-change mode.
                            eidSuccessIcon.isVisible = !changePin
                            eidSuccessHint.isVisible = !changePin
                            eidSuccessHint.text = LocalizedStrings.getStyledText("eid_status_hint")
                            // Branch order matters: changePin wins even in offline mode.
                            // Otherwise, offline mode or a missing continueButton gives the
                            // default quit text. Only online, with a non-null identStatus that has
                            // a continueButton, is that button's text used.
                            btnQuit.text = when {
                                changePin -> LocalizedStrings.getString("eid_start_ident")
                                // A null identStatus makes this condition true, so the else branch
                                // only ever sees a non-null identStatus.
                                Environment.offlineMode || identStatus?.continueButton == null ->
                                    LocalizedStrings.getString("default_btn_quit")
                                else -> identStatus.continueButton?.text
                            }

                            // PIN change logs EI_TRANSPORT_SUCCESS, identification logs
                            // EI_SUCCESS.
                            EventLogger.log(if (changePin) LogEvent.EI_TRANSPORT_SUCCESS else LogEvent.EI_SUCCESS)
                            // This runs on every createView, so recreating the screen logs and
                            // flushes the success event again.
                            EventLogger.flush()

                            return root
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }
}
