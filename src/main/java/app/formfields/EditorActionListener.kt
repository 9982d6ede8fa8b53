/*
 * Handles editor actions for three kinds of view, chosen by clickData: an autocomplete, a video
 * field owner or a TAN fragment. actionData is cast to the type that the chosen branch expects, so
 * a mismatch throws ClassCastException.
 */
package app.formfields

import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.AutoCompleteTextView
import android.widget.TextView
import de.belviria.ident.internal_video.ui.TanFragment

class EditorActionListener(
    private val actionData: Any,
    private val clickData: Int
) : TextView.OnEditorActionListener {

    override fun onEditorAction(textView: TextView?, id: Int, event: KeyEvent?): Boolean {
        // clickData selects which kind of view actionData holds
        when (clickData) {
            // Done moves focus to the next view below; returning false lets the default Done
            // handling run as well.
            0 -> {
                val autocomplete = actionData as AutoCompleteTextView
                if (id == EditorInfo.IME_ACTION_DONE) {
                    autocomplete.focusSearch(View.FOCUS_DOWN)?.requestFocus()
                }
            }
            1 -> {
                val holder = actionData as VideoFieldOwner

                if (id == EditorInfo.IME_ACTION_DONE) {
                    holder.onDone.invoke()
                }
            }
            else -> {
                val fragment = actionData as TanFragment
                // Enter is acted on only when the key is released, so one press submits once; this
                // is the only branch that consumes the event.
                if (id == EditorInfo.IME_ACTION_DONE || event?.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_UP) {
                    fragment.submit()
                    return true
                }
            }
        }
        return false
    }
}
