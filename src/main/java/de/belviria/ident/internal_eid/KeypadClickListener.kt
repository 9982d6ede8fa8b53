/*
 * Turns one keypad button into an edit of the PIN input: it appends a digit, clears the field or
 * removes the last character.
 */
package de.belviria.ident.internal_eid

import android.view.View
import de.belviria.ident.npa.ui.component.NoImeTextInputEditText

internal class KeypadClickListener(private val input: NoImeTextInputEditText, private val key: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (key) {
            0 -> input.append("0")
            1 -> input.setText(null)
            2 -> input.text?.let {
                // The delete is skipped on empty text, so the range stays valid.
                if (it.isNotEmpty()) it.delete(it.length - 1, it.length)
            }
            // Keys 3 to 10 append the key minus two, so key 5 appends 3. Any key above 10 appends
            // 9.
            3 -> input.append("1")
            4 -> input.append("2")
            5 -> input.append("3")
            6 -> input.append("4")
            7 -> input.append("5")
            8 -> input.append("6")
            9 -> input.append("7")
            10 -> input.append("8")
            else -> input.append("9")
        }
    }
}
