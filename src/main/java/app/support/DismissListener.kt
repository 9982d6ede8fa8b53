/*
 * Runs the given callback each time the attached dialog is dismissed.
 */
package app.support

import android.content.DialogInterface

class DismissListener(
    private val onFinish: () -> Unit
) : DialogInterface.OnDismissListener {

    override fun onDismiss(dialog: DialogInterface) {
        onFinish()
    }
}
