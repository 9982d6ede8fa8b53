/*
 * Three dialog button listeners, each turning a press into one action and ignoring which button
 * was pressed. The first dismisses the dialog and then runs its callback. The second runs its
 * callback and leaves the dialog open. The third deletes the Crashlytics reports not yet sent.
 */
package app.support

import android.content.DialogInterface
import com.google.firebase.crashlytics.FirebaseCrashlytics

class DialogButtonListener(
    private val onPositiveButton: () -> Unit
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        onPositiveButton()
    }
}

class OkButtonListener(
    private val onOkPressed: () -> Unit
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        onOkPressed()
    }
}

class DeleteUnsentReportsListener(
    private val crashlytics: FirebaseCrashlytics
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        crashlytics.deleteUnsentReports()
    }
}
