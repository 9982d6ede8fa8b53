/*
 * Builds a radio-group form field: it inflates its layout into the given container, shows the
 * label and helper text, and adds one radio button per choice, keeping each button with its choice
 * in items. The default key is checked while the buttons are created, and the change listener is
 * attached only afterwards. The selection is read back from the checked button, and validate puts
 * a mandatory error on toolbarTitle when none is checked.
 */
package app.formfields

import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import de.peldelia.postident.R
import de.belviria.ident.internal_core.rest.ChoicesDTO
import de.belviria.ident.internal_core.rest.DataFieldDTO
import ui.binding.AppBarBinding
import util.AndroidUtils
import app.support.ErrorMessages

class ChoicesRadioField(
    container: LayoutInflater,
    layout: LinearLayout,
    override val data: DataFieldDTO
) : FormField {

    override val binding: AppBarBinding

    val items = ArrayList<ChoicesItem>()


    init {
        val rootView = container.inflate(R.layout.pi_form_choices_radio, layout, false)
        layout.addView(rootView)
        // A missing view stops construction; if both are missing, the message names the display
        // view.
        val display = AndroidUtils.findChildViewById(R.id.piFormChoicesDisplay, rootView) as TextView?
        val choices = AndroidUtils.findChildViewById(R.id.piFormChoicesRadioGroup, rootView) as RadioGroup?
        binding = if (display != null && choices != null) AppBarBinding(rootView as TextInputLayout, display, rootView, choices, 6)
        else throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(if (display == null) R.id.piFormChoicesDisplay else R.id.piFormChoicesRadioGroup)}")
        val choicesDto = data.choices
        // Null or empty choices fail with IllegalStateException before any button is added.
        if (choicesDto == null || choicesDto.isEmpty()) {
            throw IllegalStateException("Check failed.".toString())
        }

        binding.toolbarBackground.text = data.label
        binding.toolbarBackground.hint = data.helperText
        binding.toolbarBackground.contentDescription = data.name

        // Buttons are inflated and added in list order, so items keeps the same order as the
        // choices.
        for (choiceDto in choicesDto) {
            val rootView2 = container.inflate(R.layout.pi_form_choices_radio_item, binding.toolbarStart, false)
            binding.toolbarStart.addView(rootView2)
            val radioButton = (
                if (rootView2 == null) {
                    throw NullPointerException("rootView")
                } else {
                    rootView2
                }
            ) as RadioButton
            radioButton.contentDescription = data.name
            radioButton.text = choiceDto.display
            items.add(ChoicesItem(radioButton, choiceDto))
            // Only a button whose key equals the default starts checked; if no key matches, the
            // group starts with nothing selected.
            radioButton.isChecked = data.defaultValue == choiceDto.key
        }

        // The listener is attached after the loop so that the default checks above do not run
        // validate and show an error during construction.
        binding.toolbarStart.setOnCheckedChangeListener(RadioCheckListener(this))
        binding.toolbarStart.contentDescription = data.name
        binding.toolbarTitle.helperText = AndroidUtils.toHelperText(data.helperText)
        binding.toolbarTitle.contentDescription = data.name
    }

    /**
     * Returns the choice of the first checked button in items order, or null when none is checked.
     */
    val selectedChoice: ChoicesDTO?
        get() = items.firstOrNull { it.view.isChecked }?.data

    override fun validate(): Boolean {
        val selectedChoice = selectedChoice
        val errorMessage = if (data.mandatory && selectedChoice == null) ErrorMessages.translate("contact_data_error_mandatory") else null
        showError(errorMessage)
        return errorMessage == null
    }

    override fun showError(message: String?) {
        binding.toolbarTitle.error = message
    }

    override fun getValue(): String? = selectedChoice?.key

    /**
     * Pairs a radio button with the choice it stands for.
     */
    data class ChoicesItem(val view: RadioButton, val data: ChoicesDTO)
}
