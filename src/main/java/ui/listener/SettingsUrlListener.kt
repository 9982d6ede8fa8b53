/*
 * Opens a page in a custom tab on click: mode 0 loads the privacy_url string resource and any
 * other mode loads imprint_url. The string is read from resources at each click.
 */
package ui.listener

import android.view.View
import de.peldelia.postident.R
import de.belviria.ident.ui.SettingsActivity

/**
 * A [View.OnClickListener] for [SettingsActivity].
 */
class SettingsUrlListener : View.OnClickListener {

    val mode: Int
    val activity: SettingsActivity

    constructor(activity: SettingsActivity, mode: Int) {
        this.mode = mode
        this.activity = activity
    }

    override fun onClick(view: View) {
        when (mode) {
            0 -> activity.openInCustomTab(activity.getString(R.string.privacy_url))
            else -> activity.openInCustomTab(activity.getString(R.string.imprint_url))
        }
    }
}
