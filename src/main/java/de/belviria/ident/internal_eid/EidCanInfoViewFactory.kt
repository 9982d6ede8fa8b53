/*
 * Builds the screen shown when the card access number is required. It inflates a layout, fills the
 * title, subtitle, warning and reset-service texts from ErrorMessages, and wires two buttons. The
 * primary button calls onContinue and the alternative button calls onBack, through ClickListener
 * with index 0 and 1. Each child view is looked up with requireChildView, so a layout missing any
 * of the six IDs fails at creation with a NullPointerException naming the resource.
 */
package de.belviria.ident.internal_eid

import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.material.button.MaterialButton
import de.peldelia.postident.R
import app.support.ErrorMessages

internal class EidCanInfoViewFactory(
    val onContinue: () -> Unit,
    val onBack: () -> Unit
) : ViewFactory {

    override fun createView(
        inflater: LayoutInflater,
        container: FrameLayout,
        parentFragment: Fragment
    ): View {
        // Inflated with attachToRoot false, so the caller must add the returned view to the
        // container; the cast fails if the layout root is not a LinearLayout.
        val rootView = (inflater.inflate(
            R.layout.pi_fragment_eid_can_info, container, false
        )) as LinearLayout
        val btnContinue = rootView.requireChildView<MaterialButton>(R.id.btn_continue)
        val btnContinueAlternative =
            rootView.requireChildView<MaterialButton>(R.id.btn_continue_alternative)
        val textResetService = rootView.requireChildView<TextView>(R.id.can_description_reset_service)
        val textSubtitle = rootView.requireChildView<TextView>(R.id.can_description_subtitle)
        val textTitle = rootView.requireChildView<TextView>(R.id.can_description_title)
        val textWarning = rootView.requireChildView<TextView>(R.id.can_description_warning)

        btnContinue.setOnClickListener(ClickListener(this, 0))
        textTitle.text = ErrorMessages.getString("eid_can_can_required_title")
        textSubtitle.text = ErrorMessages.getString("eid_can_can_required_description")
        textWarning.text = ErrorMessages.getString("eid_can_can_required_help")
        textResetService.text = ErrorMessages.getLinkedText("eid_wrong_pin_entered_twice")
        // Without LinkMovementMethod, the links in the linked text would not respond to taps.
        textResetService.movementMethod = LinkMovementMethod.getInstance()

        btnContinue.text = ErrorMessages.getResourceString(R.string.default_btn_ok)
        btnContinueAlternative.text = ErrorMessages.getString("default_btn_back_to_methodselection")
        // Set visible here, so the back button appears whatever visibility the layout gives it.
        btnContinueAlternative.visibility = View.VISIBLE
        btnContinueAlternative.setOnClickListener(ClickListener(this, 1))

        return rootView
    }
}

/** Finds a view that the layout must contain, failing with the resource name otherwise. */
private fun <T : View> View.requireChildView(id: Int): T =
    findViewById<T>(id)
        ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
