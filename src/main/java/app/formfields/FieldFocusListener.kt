/*
 * Forwards every focus change to the owner's callback, then posts a TaskDispatcher for the field
 * on the main looper to run 200 ms later.
 */
package app.formfields

import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.EditText
import app.dispatch2.TaskDispatcher

class FieldFocusListener(
    private val field: EditText,
    private val owner: VideoFieldOwner
) : View.OnFocusChangeListener {

    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        owner.onFocusChange(owner, hasFocus)
        Handler(Looper.getMainLooper()).postDelayed(TaskDispatcher(field, owner, 28), 200L)
    }
}
