/*
 * Loads branches near a coordinate and draws them on the fragment's map. A progress bar shows
 * while the lookup runs in the j0.b context, and the result replaces fragment.branches. Old
 * markers are then cleared and one marker is added per non-null branch, with the closest one
 * highlighted, before the camera jumps to the coordinate. A failed lookup shows a network error
 * and returns before the map is touched.
 */
package de.belviria.ident.internal_basic

import android.view.View
import branchfinder.BranchFinderContent
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import p5.j_2
import y6.j0

class BranchLoadCoroutine(private val fragment: BranchFinderFragment,
                          private val latitude: Double,
                          private val longitude: Double) {

    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        val extraData = fragment.viewBinding.extraData as BranchFinderContent
        extraData.scrollView.visibility = View.VISIBLE
        extraData.progressBar.visibility = View.VISIBLE

        try {
            fragment.branches = withContext(j0.b) {
                de.belviria.ident.internal_basic.BranchesForLocationCoroutine(latitude, longitude)
            }
        } catch (throwable: Throwable) {
            // Cancellation is rethrown so a cancelled scope ends the load instead of being
            // reported as a network error.
            if (throwable is CancellationException) throw throwable
            j_2.W(coroutineScope)
            fragment.showError(BranchFinderFragment.ErrorType.NETWORK)
            extraData.progressBar.visibility = View.GONE
            return
        }

        // clear() removes every old marker, so the selection that pointed at one of them is
        // dropped first.
        fragment.selectedMarker = null
        fragment.map.clear()
        // An empty result still falls through: the loop adds nothing and the map is still moved to
        // the coordinate.
        if (fragment.branches.isEmpty()) {
            fragment.showError(BranchFinderFragment.ErrorType.EMPTY_RESPONSE)
        }
        // the nearest branch gets its marker highlighted
        val closestBranch = fragment.branches.minByOrNull { it.localisation.distance }
        for (branch in fragment.branches) {
            val marker = if (branch != null) {
                val markerOptions =
                        MarkerOptions().position(LatLng(branch.localisation.latitude, branch.localisation.longitude))
                                .icon(fragment.bitmapCache?.loadBitmap(de.peldelia.postident.R.drawable.pi_pin)?.let {
                                    BitmapDescriptorFactory.fromBitmap(it)
                                })
                val addedMarker = fragment.map.addMarker(markerOptions)
                // The tag links the marker to its branch by id.
                addedMarker?.tag = branch.id
                addedMarker
            } else {
                null
            }
            if (branch == closestBranch) {
                fragment.highlightMarker(marker)
            }
        }

        // The camera centres on the queried coordinate, not on the closest branch, and jumps there
        // without animation.
        fragment.moveMap(latitude, longitude, animate = false)

        (fragment.viewBinding.extraData as BranchFinderContent).progressBar.visibility = View.GONE
    }

}
