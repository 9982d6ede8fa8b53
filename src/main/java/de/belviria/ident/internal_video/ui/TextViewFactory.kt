/*
 * Supplies a new TextView each time a ViewSwitcher asks for one, styled by kind. kind 0 needs a
 * TanFragment, 1 a VerifyUserDataFragment and any other value a HeaderFragment, or the cast throws
 * ClassCastException. The fragment supplies the context for the view.
 */
package de.belviria.ident.internal_video.ui

import android.graphics.Typeface
import android.os.Build
import android.view.View
import android.widget.TextView
import android.widget.ViewSwitcher
import androidx.fragment.app.Fragment

/**
 * Creates the text views shown by the text switchers of the ident fragments.
 */
class TextViewFactory(
    val fragment: Fragment,
    val kind: Int,
) : ViewSwitcher.ViewFactory {

    companion object {
        private const val TAN = 0
        private const val VERIFY_USER_DATA = 1
    }

    override fun makeView(): View {

        return when (kind) {
            TAN -> fragment as TanFragment

            VERIFY_USER_DATA -> fragment as VerifyUserDataFragment

            else -> fragment as HeaderFragment
        }.run {

            when (kind) {
                TAN, VERIFY_USER_DATA -> TextView(requireContext()).also {
                    // Below API 23 the TAN and user-data views stay unstyled.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        TextViewStyler.styleText(it)
                    }
                }

                else -> TextView(requireContext()).apply {
                    // typeface here is the new TextView's own, so its font is kept and only made
                    // bold.
                    setTypeface(typeface, Typeface.BOLD)
                }
            }
        }
    }

}
