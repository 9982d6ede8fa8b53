/*
 * Routes a button click to the owning factory's callbacks: index 0 calls onContinue, and any other
 * index calls onBack.
 */
package de.belviria.ident.internal_eid

import android.view.View

internal class ClickListener(private val owner: EidCanInfoViewFactory, private val index: Int) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        when (index) {
            0 -> owner.onContinue.invoke()
            else -> owner.onBack.invoke()
        }
    }
}
