/*
 * Builds a dropdown form field: it inflates its layout into the given container, fills an
 * autocomplete view with the display strings of the field's choices and preselects the default.
 * Listeners for item clicks, editor actions and focus are attached once in init. The selection is
 * read back later by matching the visible text against the choices, and validate, showError and
 * getValue all work from that match.
 */
package app.formfields

import android.view.LayoutInflater
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.LinearLayout
import com.google.android.material.datepicker.c_2
import com.google.android.material.textfield.TextInputLayout
import de.peldelia.postident.R
import de.belviria.ident.internal_core.rest.ChoicesDTO
import de.belviria.ident.internal_core.rest.DataFieldDTO
import ui.binding.ToolbarBinding
import util.AndroidUtils
import app.support.ErrorMessages

class ChoicesDropdownField(
    container: LayoutInflater,
    layout: LinearLayout,
    override val data: DataFieldDTO,
    val onFocusChange: (ChoicesDropdownField, Boolean) -> Unit
) : FormField {

    override val binding: ToolbarBinding

    val choices: List<ChoicesDTO>

    init {
        val rootView = container.inflate(R.layout.pi_form_choices_dropdown, layout, false)
        layout.addView(rootView)
        // A missing autocomplete view stops construction with a NullPointerException that names
        // the resource ID.
        val autocomplete = AndroidUtils.findChildViewById(R.id.pi_form_choices_autocomplete, rootView) as AutoCompleteTextView?
        binding = if (autocomplete != null) ToolbarBinding(rootView as TextInputLayout, autocomplete, rootView, 2)
        else throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.pi_form_choices_autocomplete)}")

        // Null choices or an empty list throw IllegalStateException, so choices is never empty
        // after this line.
        choices = checkNotNull(data.choices).also { check(it.isNotEmpty()) }

        // A default key that matches no choice leaves the field blank; for example, default "b"
        // with keys a and b shows the display text of b.
        val defaultValue = data.defaultValue?.let { key -> choices.firstOrNull { it.key == data.defaultValue } }
        // The false argument tells AutoCompleteTextView not to filter, so setting the default text
        // does not open a filtered popup.
        binding.contentView.setText(defaultValue?.display ?: "", false)

        binding.extraData.hint = data.label
        val adapter = ArrayAdapter(container.context, R.layout.pi_form_choices_dropdown_item, choices.map { it.display })
        binding.contentView.apply {
            setAdapter(adapter)
            onItemClickListener = DropdownItemClickListener(binding.contentView, this@ChoicesDropdownField)
            setOnEditorActionListener(EditorActionListener(binding.contentView, 0))
            setOnFocusChangeListener(c_2(this@ChoicesDropdownField, 1))
        }
        binding.extraData.helperText = AndroidUtils.toHelperText(data.helperText)
    }

    /**
     * Matching is done on display text, so the first choice wins when two share a label, and text
     * that matches no label gives null.
     */
    val selectedChoice: ChoicesDTO?
        get() {
            val text = binding.contentView.text.toString()
            return choices.firstOrNull { it.display == text }
        }

    override fun validate(): Boolean {
        val choice = selectedChoice
        // An error is shown only when the field is mandatory and nothing matches; otherwise any
        // old error is cleared.
        val errorMessage = if (data.mandatory && choice == null) ErrorMessages.translate("contact_data_error_mandatory") else null
        showError(errorMessage)
        return errorMessage == null
    }

    override fun showError(message: String?) {
        binding.extraData.error = message
    }

    /**
     * Returns the key of the matched choice, not its display text, or null when there is no match.
     */
    override fun getValue(): String? = selectedChoice?.key
}
