/*
 * Forwards a click to the status view's onButtonAction: action 0 sends REFRESH and any other value
 * sends TO_METHOD_SELECTION.
 */
package app.ident

import android.view.View
import de.belviria.ident.internal_photo.UploadStatusView

class ButtonClickListener(
    val statusView: UploadStatusView,
    val action: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> statusView.onButtonAction.invoke(UploadStatusView.BtnAction.REFRESH)
            else -> statusView.onButtonAction.invoke(UploadStatusView.BtnAction.TO_METHOD_SELECTION)
        }
    }
}
