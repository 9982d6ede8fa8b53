/*
 * Click handler for the branch finder screen whose action is fixed by the index given at
 * construction.
 */
package de.belviria.ident.internal_basic

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

class BranchFinderClickListener(private val fragment: BranchFinderFragment,
                                private val index: Int) :
        View.OnClickListener
{
    override fun onClick(view: View?)
    {
        // Index 0 closes the hosting activity; every other index, including negative ones, expands
        // the bottom sheet.
        when (index)
        {
            0 ->
            {
                with (fragment) { requireActivity().finish() }
            }
            else ->
            {
                with (fragment)
                {
                    bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                }
            }
        }
    }
}
