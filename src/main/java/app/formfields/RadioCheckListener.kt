/*
 * Validates the radio field again on every check change, so picking any option clears a mandatory
 * error.
 */
package app.formfields

import android.widget.RadioGroup

class RadioCheckListener(
    private val holder: ChoicesRadioField
) : RadioGroup.OnCheckedChangeListener {

    override fun onCheckedChanged(
        radioGroup: RadioGroup?,
        id: Int
    ) {
        holder.validate()
    }
}
