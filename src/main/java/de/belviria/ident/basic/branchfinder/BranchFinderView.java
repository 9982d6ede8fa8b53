package de.belviria.ident.basic.branchfinder;

import de.belviria.ident.basic.data.BranchDetail;
import de.belviria.ident.core.mvp.IdentView;

/**
 * Main View interface of the branch finder fragment
 */
public interface BranchFinderView extends IdentView<BranchFinderPresenter> {

    /**
     * Loads the map if it is not activated yet
     */
    void initMap();

    /**
     * Shows the continue button
     */
    void showContinueButton();

    /**
     * Shows the details BottomSheet and dismisses a shown error
     */
    void showDetails();

    /**
     * Clears everything currently visible on the map
     */
    void clearMap();

    /**
     * Shows the loading indicator
     */
    void showProgress();

    /**
     * Hides the loading indicator
     */
    void hideProgress();

    /**
     * Requests location permission for the fragment
     */
    void requestLocationPermission();

    /**
     * Adds the marker of the selected branch to the map
     *
     * @param branchDetail selected branch
     */
    void showSelectedBranch(BranchDetail branchDetail);

    /**
     * Shows details for the BranchDetail
     *
     * @param branchDetail branch to show details for
     */
    void showBranchDetails(BranchDetail branchDetail);

    /**
     * Sets the text of continue button
     *
     * @param value text for the continue button
     */
    void setContinueText(String value);

    /**
     * Adds branch marker to the map
     *
     * @param branchDetail details for new marker
     */
    void showBranchMarker(BranchDetail branchDetail);

    /**
     * Moves the camera to a position specified by a latitude and longitude on the map
     *
     * @param latitude       the latitude of the position
     * @param longitude      the longitude of the position
     * @param keepZoomLevel  should keep current zoom level
     */
    void moveCamera(double latitude, double longitude, boolean keepZoomLevel);

    /**
     * Displays an error message
     * @param error the error that occurred
     */
    void showError(BranchFinderPresenterImpl.BranchError error);

}
