/*
 * Clears the input layout's error on any key event and returns false so the key is still handled.
 */
package app.formfields

import android.view.KeyEvent
import android.view.View

class ErrorClearKeyListener(
    private val holder: VideoFieldOwner)
    : View.OnKeyListener {

    override fun onKey(view: View?, keyCode: Int, event: KeyEvent?): Boolean {
        holder.binding.inputLayout.error = null
        return false
    }
}
