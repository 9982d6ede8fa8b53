/*
 * After a dropdown item is picked, moves focus to the next view below the autocomplete, if there
 * is one, and clears the field's error without validating again.
 */
package app.formfields

import android.view.View
import android.widget.AdapterView
import android.widget.AutoCompleteTextView

class DropdownItemClickListener(
    private val autoComplete: AutoCompleteTextView,
    private val holder: ChoicesDropdownField
) : AdapterView.OnItemClickListener {

    override fun onItemClick(adapterView: AdapterView<*>?, view: View?, position: Int, id: Long) {
        autoComplete.focusSearch(View.FOCUS_DOWN)?.requestFocus()
        holder.showError(null)
    }
}
