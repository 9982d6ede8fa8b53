/*
 * Drives the branch finder layout from the bottom sheet's slide offset. At or below zero the
 * caption and details are hidden and map padding is cleared, a partial slide shows all panels, and
 * a full expansion removes the list panel and shows branches around the selected marker. Caption
 * and details fade in with the offset while the list and dim overlay fade out. State changes are
 * ignored.
 */
package de.belviria.ident.internal_basic

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import ui.binding.ToolbarBinding
import layout.BranchFinderContent

class BranchSheetCallback(private val bindings: ToolbarBinding,
                          private val fragment: BranchFinderFragment) :
        BottomSheetBehavior.BottomSheetCallback()
{
    override fun onSlide(bottomSheet: View, slideOffset: Float)
    {
        with(fragment)
        {
            // Relies on extraData holding the branch finder layout; any other value makes this
            // cast throw.
            val contents = bindings.extraData as BranchFinderContent
            if (slideOffset <= 0f)
            {
                contents.caption.visibility = View.INVISIBLE
                contents.detailsPanel.visibility = View.INVISIBLE
                map.setPadding(0, 0, 0, 0)
            }
            else if (slideOffset > 0f && slideOffset < 1f)
            {
                contents.caption.visibility = View.VISIBLE
                contents.listPanel.visibility = View.VISIBLE
                contents.detailsPanel.visibility = View.VISIBLE
            }
            else if (slideOffset >= 1f)
            {
                bottomSheet.post {
                }

                contents.listPanel.visibility = View.GONE

                marker?.let { marker ->
                    showBranches(marker.position.latitude,
                            marker.position.longitude,
                            false)
                }
            }
            // At offset 0.25 the caption and details are 25% opaque while the dim overlay and list
            // stay 75% opaque.
            contents.caption.alpha = slideOffset
            contents.detailsPanel.alpha = slideOffset
            contents.dimOverlay.alpha = 1 - slideOffset
            contents.listPanel.alpha = 1 - slideOffset
        }
    }

    override fun onStateChanged(bottomSheet: View, newState: Int) { }
}
