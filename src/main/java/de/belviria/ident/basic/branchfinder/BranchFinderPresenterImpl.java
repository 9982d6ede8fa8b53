/*
 * Drives a map screen that lists branches near a position: it requests the location permission
 * where needed, asks the view to set up the map, and fetches branches from the service built by
 * branchRepository once the map has loaded and a location is known. Requests run on the io
 * scheduler and deliver on the ui scheduler. Each new request cancels the previous one through the
 * shared subscriptions, so only the result for the latest position reaches the view. The nearest
 * branch is selected and detailed, the others become markers, and marker taps are resolved against
 * the stored list.
 */
package de.belviria.ident.basic.branchfinder;

import android.location.Location;
import android.os.Build;

import com.google.android.gms.common.ConnectionResult;

import de.belviria.ident.basic.base.BaseIdentPresenter;
import de.belviria.ident.basic.data.BasicIdentResponse;
import de.belviria.ident.basic.data.BranchDetail;
import de.belviria.ident.caseinfo.CaseInfoClient;
import de.belviria.ident.logging.Logger;
import de.belviria.ident.network.client.ApiClientFactory;
import de.belviria.ident.scheduling.SchedulerProvider;
import de.belviria.ident.util.AndroidVersionChecker;

import rx.Observable;
import rx.functions.Action1;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static de.belviria.ident.util.Preconditions.checkNotNull;

public class BranchFinderPresenterImpl extends BaseIdentPresenter<BranchFinderView> implements BranchFinderPresenter {

    /**
     * Tag passed to every logger call made by this presenter.
     */
    private static final String TAG = "f";

    /** Indicates we can start requesting branch information. */
    private boolean mapsInitialized;

    /**
     * Decides in onFragmentShown whether the location permission has to be requested at runtime.
     */
    private final AndroidVersionChecker versionChecker;

    /** Provides the service the branch data is loaded from. */
    private final ApiClientFactory branchRepository;

    /** Current (or last known) location of the device. */
    private Location location;

    /**
     * Copy of the list from the latest successful load, used for marker lookups; it is replaced
     * only on success, so a failed request leaves the previous list in place.
     */
    private List<BranchDetail> branches;

    /**
     * Null-checks every dependency and fills both its own fields and those inherited from
     * BaseIdentPresenter; the presenter registers with the view only after all of them are set, so
     * a callback made from setPresenter sees a complete presenter.
     */
    public BranchFinderPresenterImpl(BranchFinderView view, BasicIdentResponse response, CaseInfoClient caseInfoClient,
                           SchedulerProvider schedulerProvider, AndroidVersionChecker versionChecker,
                           Logger logger,
                           ApiClientFactory branchRepository) {

        this.view = checkNotNull(view);
        this.caseInfoClient = checkNotNull(caseInfoClient);
        this.logger = checkNotNull(logger);
        this.response = checkNotNull(response);
        this.schedulerProvider = checkNotNull(schedulerProvider);
        this.versionChecker = checkNotNull(versionChecker);
        this.branchRepository = checkNotNull(branchRepository);

        view.setPresenter(this);
    }

    /**
     * Loads only when both prerequisites hold: mapsInitialized, which onMapLoaded sets, and a
     * non-null location; otherwise it logs which one is missing and does nothing. When ready it
     * loads around the location and moves the camera there.
     */
    private void loadBranchesIfReady() {
        if (!mapsInitialized || location == null) {
            logger.info(TAG, "Prerequisites for loading branch information are not met.\n"
                    + "Google Maps init: " + mapsInitialized + "\n"
                    + "Last Location: " + location);
            return;
        }

        loadBranches(location.getLatitude(), location.getLongitude());
        view.moveCamera(location.getLatitude(), location.getLongitude(), false);
    }

    /**
     * Linear search by id over the list stored by the latest successful load; returns null when no
     * branch matches. The id must not be null, since equals is called on it.
     */
    private BranchDetail findBranchById(String id) {
        for (BranchDetail branchDetail : branches) {
            if (id.equals(branchDetail.getId())) {
                return branchDetail;
            }
        }
        return null;
    }

    @Override
    public void onFragmentHidden() {
        // Clearing the subscriptions drops any branch request still in flight, so no result is
        // delivered to a hidden view.
        clearSubscriptions();
        caseInfoClient.unsubscribe();
    }

    @Override
    public void onFragmentShown() {
        // Request the location permission at runtime where the platform requires it
        if (versionChecker.isAtLeast(Build.VERSION_CODES.M)) {
            view.requestLocationPermission();
        } else {
            // Below this API level permissions are granted at install time, so map setup starts
            // directly.
            onLocationPermissionGranted();
        }
    }

    @Override
    public void onBranchMarkerSelected(String markerId) {
        // A marker id that is not in the stored list is only logged; a match is both selected and
        // shown in detail.
        BranchDetail selection = findBranchById(markerId);

        if (selection == null) {
            logger.info(TAG, "No branch found for by id: " + markerId);
            return;
        }

        view.showSelectedBranch(selection);
        view.showBranchDetails(selection);
    }

    @Override
    public void start() {
        super.start();

        // The continue button stays hidden unless the response carries a valid method-selection
        // target, whose text becomes the button label.
        if (response.isToMethodSelectionValid()) {
            view.showContinueButton();
            view.setContinueText(response.getToMethodSelection().getText());
        }
    }

    @Override
    public void stop() {
        // Resetting both prerequisites makes loadBranchesIfReady wait again for a fresh
        // onMapLoaded and location after a restart.
        mapsInitialized = false;
        location = null;
        super.stop();
    }

    @Override
    public void onLocationPermissionDenied() {
        view.showError(BranchError.PERMISSION_DENIED);
    }

    @Override
    public void onLocationPermissionGranted() {
        logger.debug(TAG, "Trying to connect to the location service and initializing maps.");
        // Nothing is fetched here; loading waits until onMapLoaded is called.
        view.initMap();
    }

    @Override
    public void onMapLoaded() {
        mapsInitialized = true;
        logger.debug(TAG, "-- Google maps initialized");
        loadBranchesIfReady();
    }

    /**
     * Sorts the given list in place by ascending distance and returns its first element, so the
     * list must not be empty. Example: distances 2.5, 0.8 and 1.1 sort to 0.8, 1.1, 2.5, and the
     * 0.8 branch is returned. Because the sort is in place, the caller passes a copy.
     */
    private BranchDetail findNearestBranch(List<BranchDetail> branches) {
        Collections.sort(branches, (item1, item2) ->
                Double.compare(item1.getLocalisation().getDistance(), item2.getLocalisation().getDistance()));

        return branches.get(0);
    }

    /**
     * Works on a copy so the sort and the removal leave the caller's list untouched. The nearest
     * branch is selected and detailed, then removed so that only the remaining branches get plain
     * markers.
     */
    private void showBranchesByDistance(List<BranchDetail> branches) {
        List<BranchDetail> secondary = new ArrayList<>(branches);

        BranchDetail nearestPostalOffice = findNearestBranch(secondary);
        view.showSelectedBranch(nearestPostalOffice);
        view.showBranchDetails(nearestPostalOffice);
        view.showDetails();

        // remove drops the first element equal to the nearest branch, so it is not passed to
        // showBranchMarker as well.
        secondary.remove(nearestPostalOffice);
        showBranches(secondary);
    }

    /**
     * Starts a fresh request for the given coordinates; it is called both for the device location
     * and for every idle camera position.
     */
    private void loadBranches(double latitude, double longitude) {
        logger.verbose(TAG, "Loading branch information for:"
                + "\nLat: " + latitude
                + "\nLong: " + longitude);

        // Cancels any earlier request so a slow response for an old position cannot overwrite the
        // result of this one.
        clearSubscriptions();

        view.showProgress();

        Observable<List<BranchDetail>> branchesForLocation = branchRepository.createPostidentService()
                .getBranchesForLocation(latitude, longitude);
        // Subscribed on the io scheduler and observed on the ui scheduler, so both callbacks can
        // update the view; the subscription is kept so clearSubscriptions can cancel it.
        subscriptions.add(branchesForLocation.subscribeOn(schedulerProvider.io()).observeOn(schedulerProvider.ui())
                .subscribe(new Action1<List<BranchDetail>>() {
                               @Override
                               public void call(List<BranchDetail> branches) {

                                   // Stored as a copy so sorting and removal on other lists cannot
                                   // change the list used for marker lookup.
                                   BranchFinderPresenterImpl.this.branches = new ArrayList<>(branches);

                                   view.hideProgress();
                                   // Old markers are removed before the new result is drawn,
                                   // including when the result is empty.
                                   view.clearMap();

                                   if (branches.isEmpty()) {
                                       logger.info(TAG, "Failed to set nearest branch information. Branch list is empty");
                                       view.showError(BranchError.EMPTY_RESPONSE);
                                   } else {
                                       showBranchesByDistance(branches);
                                   }

                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                logger.error(TAG, "Failed to load new branch informations", throwable);
                                view.showError(BranchError.NETWORK);
                                // Progress is hidden on both the success and the failure path.
                                view.hideProgress();
                            }
                        }));
    }

    @Override
    public void handleConnectionError(ConnectionResult result) {
        // The failure is only logged and reported to the view as LOCATION_SERVICE; no retry is
        // made here.
        logger.debug(TAG, "Failed to connect to location service. Connection result: " + result.getErrorMessage());
        view.showError(BranchError.LOCATION_SERVICE);
    }

    @Override
    public void onMapCameraIdle(double latitude, double longitude) {
        // Each time the camera settles, branches are reloaded around its new centre, cancelling
        // any request still pending.
        loadBranches(latitude, longitude);
    }

    private void showBranches(List<BranchDetail> branches) {
        for (BranchDetail branch : branches) {
            view.showBranchMarker(branch);
        }
    }

    /** Possible errors during the process of listing branches near to the given location. */
    enum BranchError {
        /**
         * showError receives NETWORK on a failed request, EMPTY_RESPONSE on an empty list,
         * LOCATION_SERVICE on a connection failure and PERMISSION_DENIED when the permission is
         * refused.
         */
        NETWORK, EMPTY_RESPONSE, LOCATION_SERVICE, PLACES_SERVICE, PERMISSION_DENIED
    }
}
