/*
 * Treats the configured enter action code, IME done, or an unspecified action with no key event as
 * a submit, and forwards it as a click on the description text view while consuming the event; any
 * other action returns false, so the default handling continues.
 */
package ui.listener

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import de.peldelia.postident.R
import de.belviria.ident.ui.WelcomeActivity

/**
 * A [TextView.OnEditorActionListener] for [WelcomeActivity].
 */
class EditorActionListener(val activity: WelcomeActivity) : TextView.OnEditorActionListener {
    override fun onEditorAction(textView: TextView?, actionId: Int, keyEvent: KeyEvent?): Boolean {
        if (actionId == activity.resources.getInteger(R.integer.action_keycode_enter) || actionId == EditorInfo.IME_ACTION_DONE ||
            actionId == EditorInfo.IME_ACTION_UNSPECIFIED && keyEvent == null) {
            activity.viewBinding.extraData.descriptionText.performClick()
            return true
        }
        return false
    }
}
