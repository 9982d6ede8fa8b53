/*
 * Runs one of three actions on the error fragment when clicked, chosen by clickData: 0 dismisses
 * it, 1 and 2 invoke the continue callback, and 3 or any other value cancels.
 */
package app.formfields

import android.view.View
import de.belviria.ident.internal_core.start.FragmentError

class ErrorButtonClickListener(
    private val fragmentError: FragmentError,
    private val clickData: Int
) : View.OnClickListener {


    override fun onClick(view: View?) {
        when (clickData) {
            0 -> fragmentError.dismiss()
            1 -> fragmentError.onContinueClicked.invoke()
            2 -> fragmentError.onContinueClicked.invoke()
            3 -> fragmentError.cancel()
            else -> fragmentError.cancel()
        }
    }
}
