/*
 * Routes toolbar, location and map callbacks from the branch finder screen into its fragment. A
 * search menu click opens a fullscreen place autocomplete restricted to country code "de" and
 * asking only for name and coordinates, started with request code 7777. The device location result
 * shows branches around it or the unavailable state. Marker taps select the marker and expand the
 * sheet, and camera idle events reload branches for the new map center unless the fragment's
 * skipNextIdle flag asks to ignore one idle event.
 */
package de.belviria.ident.internal_basic

import android.content.pm.PackageManager
import android.location.Location
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.widget.Autocomplete
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode
import com.google.android.material.bottomsheet.BottomSheetBehavior
import de.peldelia.postident.R
import kotlinx.coroutines.launch

class BranchFinderListener(private val fragment: BranchFinderFragment) :
        OnCompleteListener<Location>,
        Toolbar.OnMenuItemClickListener,
        GoogleMap.OnMarkerClickListener,
        GoogleMap.OnCameraIdleListener
{
    override fun onMenuItemClick(item: MenuItem): Boolean
    {
        with (fragment)
        {
            // Returning false leaves every other menu item unhandled by this listener.
            if (item.itemId != R.id.menu_search) return false

            val ai = requireContext().packageManager.getApplicationInfo(
                    requireContext().packageName,
                    PackageManager.GET_META_DATA)
            // The Maps API key comes from the app's manifest metadata; Places is only initialized
            // when it is not yet set up and a key is present.
            val key = ai.metaData.getString("com.google.android.geo.API_KEY")
            if (!Places.isInitialized() && key != null)
            {
                Places.initialize(requireContext(), key)
            }
            val fields = listOf(Place.Field.NAME, Place.Field.LAT_LNG)
            val intent = Autocomplete.IntentBuilder(
                    AutocompleteActivityMode.FULLSCREEN,
                    fields)
                    .setCountry("de")
                    .build(requireContext())
            startActivityForResult(intent, 7777)
        }
        return true
    }

    override fun onComplete(task: Task<Location>)
    {
        with (fragment)
        {
            // A failed task and a successful one without a known location both end in the
            // unavailable message.
            val location = if (task.isSuccessful) task.result else null
            if (location != null)
            {
                showBranches(location.latitude, location.longitude, true)
                skipNextIdle = false
            }
            else
            {
                showLocationUnavailable()
            }
        }
    }

    override fun onMarkerClick(marker: Marker): Boolean
    {
        with (fragment)
        {
            selectMarker(marker)
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
        // Returning false lets the map still run its default marker behaviour, such as centering
        // on it and showing its info window.
        return false
    }

    override fun onCameraIdle()
    {
        with (fragment)
        {
            // Exactly one idle event is swallowed per time the flag is set, so the following
            // camera stop reloads again.
            if (skipNextIdle)
            {
                skipNextIdle = false
            }
            else
            {
                val center = map.cameraPosition.target
                // The load runs in the fragment's lifecycle scope, so it is cancelled when the
                // fragment is destroyed.
                lifecycleScope.launch {
                    loadBranches(center.latitude, center.longitude)
                }
            }
        }
    }
}
