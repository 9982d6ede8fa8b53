/*
 * Sets a toolbar's navigation icon and click handling. inflateToolbar first inflates the toolbar
 * layout with no parent and then passes it to configureToolbar.
 */
package app.support

import com.google.android.material.appbar.MaterialToolbar
import de.peldelia.postident.R
import ui.binding.AppBarBinding

object ToolbarHelper {
    fun LocaleUpdateActivity.inflateToolbar(showBackArrow: Boolean, onClicked: () -> Unit) {
        val appBarLayoutBinding = AppBarBinding.bind(
            layoutInflater.inflate(R.layout.pi_toolbar, null, false)
        )
        val result = appBarLayoutBinding.toolbarActionbar
        configureToolbar(result, showBackArrow, onClicked)
    }

    fun configureToolbar(
        toolbarActionbar: MaterialToolbar,
        showBackArrow: Boolean,
        onClicked: () -> Unit
    ) {
        // Passing null clears any navigation icon set earlier.
        if (showBackArrow) {
            toolbarActionbar.setNavigationIcon(R.drawable.pi_ic_arrow_back)
        } else {
            toolbarActionbar.setNavigationIcon(null)
        }
        // The listener is attached in both branches. CallbackClickListener ignores the view and
        // just runs onClicked.
        toolbarActionbar.setNavigationOnClickListener(
            CallbackClickListener(onClicked)
        )
    }
}
