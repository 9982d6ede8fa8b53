package de.belviria.ident.internal_eid

import android.view.View

/**
 * Click listener that forwards clicks to one of the owner's two lambdas, chosen by [index].
 */
internal class ClickRouter(
    private val owner: ClickOwner,
    private val index: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Index 0 calls onFirst; every other value, negatives included, calls onSecond.
        when (index) {
            0 -> owner.onFirst()
            else -> owner.onSecond()
        }
    }
}
