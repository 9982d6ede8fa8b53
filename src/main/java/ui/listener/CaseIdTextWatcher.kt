package ui.listener

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import de.belviria.ident.ui.WelcomeActivity
import java.util.Locale
import java.util.regex.Pattern

/**
 * A [TextWatcher] for the case id input of [WelcomeActivity].
 */
class CaseIdTextWatcher : TextWatcher {
    val activity: WelcomeActivity

    constructor(activity: WelcomeActivity) {
        this.activity = activity
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // not used
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // not used
    }

    override fun afterTextChanged(s: Editable?) {
        // An empty input is stored as well, a non-empty one only when it is a valid case id
        if (s != null && s.isNotEmpty()) {
            var valid = false
            val caseId = s.toString()
            // A valid id has exactly 12 letters or digits. The check ignores case, so
            // "ab12cd34ef56" passes, but the typed casing is what gets stored.
            if (!TextUtils.isEmpty(caseId) && caseId.length == 12) {
                valid = Pattern.compile("[A-Z0-9]{12}").matcher(caseId.uppercase(Locale.ROOT)).find()
            }
            // Invalid input keeps the previously stored case id but still refreshes the submit
            // button.
            if (!valid) {
                activity.updateSubmitButton()
                return
            }
        }
        activity.prefsManager.caseId = s.toString()
        activity.updateSubmitButton()
    }
}
