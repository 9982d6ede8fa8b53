/*
 * Builds a date form field whose text cannot be typed into: the keyboard is suppressed and focus
 * and touch are passed to listeners. The chosen date is kept in selectedDate, not in the text, and
 * getValue formats it as year-month-day. validate treats the empty string returned when no date is
 * set as a missing value.
 */
package app.formfields

import android.text.InputType
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import de.belviria.ident.internal_core.rest.DataFieldDTO
import formbinding.FieldBinding
import touch.ViewTouchListener
import util.AndroidUtils
import app.support.ErrorMessages
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class DateFieldHolder(
    fragment: Fragment,
    container: LayoutInflater,
    layout: LinearLayout,
    override val data: DataFieldDTO,
    val onFocusChange: (DateFieldHolder, Boolean) -> Unit
) : FormField {

    override val binding: FieldBinding = FieldBinding.inflate(container, layout)

    /**
     * Stays null until it is assigned; getValue reads this field, never the edit text.
     */
    var selectedDate: Calendar? = null

    init {
        val dateField = binding.inputLayout
        dateField.hint = data.label
        val editText = dateField.editText
        editText?.apply {
            // TYPE_NULL together with showSoftInputOnFocus set to false keeps the keyboard closed,
            // so input can come only through the listeners.
            inputType = InputType.TYPE_NULL
            contentDescription = data.name
            showSoftInputOnFocus = false
            onFocusChangeListener = DateFieldFocusListener(this@DateFieldHolder, container, fragment, this)
            setOnTouchListener(ViewTouchListener(this, 1))
            maxLines = 1
            setSingleLine(true)
            isCursorVisible = false
        }
        dateField.helperText = AndroidUtils.toHelperText(data.helperText)
    }

    override fun validate(): Boolean {
        val value = getValue()
        // getValue returns an empty string, not null, when no date is set, which is why
        // isNullOrEmpty is used.
        val errorMessage = if (data.mandatory && value.isNullOrEmpty()) ErrorMessages.translate("contact_data_error_mandatory") else null
        showError(errorMessage)
        return errorMessage == null
    }

    override fun showError(message: String?) {
        binding.inputLayout.error = message
    }

    override fun getValue(): String? {
        val date = selectedDate
        return if (date == null) {
            ""
        } else SimpleDateFormat("yyyy-MM-dd", Locale.GERMANY).apply {
            timeZone = date.timeZone
        }.format(date.time)
    }
}
