package ui.listener

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.k_2
import de.peldelia.postident.R
import util.IntentUtils

/**
 * A [DialogInterface.OnShowListener] that puts an external url icon at the start
 * of a button of the shown alert dialog.
 */
class ExternalUrlIconListener(val dialog: k_2, val context: Context):
    DialogInterface.OnShowListener {

    /**
     * The button is changed here because an alert dialog's buttons exist only once it is shown.
     */
    override fun onShow(dialogInterface: DialogInterface?) {
        dialog.G.o.setCompoundDrawablesWithIntrinsicBounds(
            IntentUtils.getDrawable(context, R.drawable.ic_external_url),
            null, null, null
        )
    }

}
