/*
 * Wraps a no-argument callback as a View click listener, ignoring the clicked view.
 */
package app.support

import android.view.View

class CallbackClickListener(
    private val onCellClicked: () -> Unit
) : View.OnClickListener {

    override fun onClick(v: View) {
        onCellClicked()
    }
}
