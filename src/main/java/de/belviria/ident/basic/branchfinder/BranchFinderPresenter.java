package de.belviria.ident.basic.branchfinder;

import com.google.android.gms.common.ConnectionResult;

import de.belviria.ident.core.mvp.LifecyclePresenter;

/**
 * Presenter of the branch finder.
 */
public interface BranchFinderPresenter extends LifecyclePresenter {

    /**
     * Called when setMenuVisibility(false) reaches the fragment.
     */
    void onFragmentHidden();

    /**
     * Called on each setMenuVisibility(true), after the display event has been reported.
     */
    void onFragmentShown();

    /**
     * Called by the view when the map is not moved anymore or a place was chosen
     */
    void onMapCameraIdle(double latitude, double longitude);

    /**
     * Called by the view when there was an error connecting google play services
     */
    void handleConnectionError(ConnectionResult connectionResult);

    /**
     * Called by the view in case a branch marker was clicked in the map
     */
    void onBranchMarkerSelected(String selectedBranchId);

    /**
     * Called by the view in case continue to proceed from branch finder to method
     * selection was clicked
     */
    void proceedToMethodSelection();

    /**
     * Called by the view in case the required permission is denied.
     */
    void onLocationPermissionDenied();

    /**
     * Called by the view after the required permissions are granted.
     */
    void onLocationPermissionGranted();

    /**
     * Called by the view when the map is ready
     */
    void onMapLoaded();
}
