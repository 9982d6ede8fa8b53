package de.belviria.ident.internal_autoid.ui

import android.view.View

/** Fires a registered listener to perform an [ErrorView.BtnAction] once the view [ErrorView] is
 * clicked by the user. */
internal class ErrorViewClickListener(
    private val errorView: ErrorView,
    private val action: ErrorView.BtnAction
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            // Loading is cleared before the retry fires.
            ErrorView.BtnAction.RETRY -> {
                errorView.setButtonLoading(false)
                errorView.onAction(ErrorView.BtnAction.RETRY)
            }
            else -> {
                errorView.onAction(ErrorView.BtnAction.ABORT)
                errorView.setButtonLoading(false)
            }
        }
    }
}
