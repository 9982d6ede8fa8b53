/*
 * Drives a map screen for finding branches: it forwards map, search, permission and click events
 * to the presenter and draws what the presenter sends back as markers, a details bottom sheet, a
 * snackbar error or a permission dialog. A location comes in by three paths: the last known device
 * location once the map is ready, a city chosen in the Places autocomplete screen, or the camera
 * settling after the user pans. Each path ends in presenter.onMapCameraIdle. Camera moves the code
 * starts itself raise the ignoreCameraIdle flag, so the idle event they cause is not reported a
 * second time. The MapView's lifecycle is forwarded from the fragment's own callbacks.
 */
package de.belviria.ident.basic.branchfinder;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.model.TypeFilter;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.AutocompleteActivity;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.snackbar.Snackbar;

import de.peldelia.postident.R;
import de.belviria.ident.App;
import de.belviria.ident.basic.base.BaseIdentFragment;
import de.belviria.ident.basic.data.BranchDetail;
import de.belviria.ident.basic.data.BranchOpeningTime;
import de.belviria.ident.core.permission.PermissionUtils;
import de.belviria.ident.core.reporting.EmmiReporter;
import de.belviria.ident.core.reporting.data.EmmiReport;
import de.belviria.ident.core.reporting.data.LogEvent;
import de.belviria.ident.video.helpers.UiUtils;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

/**
 * The presenter arrives through setPresenter and is held in the base class field, whose onResume
 * and onPause start and stop it.
 */
public class BranchFinderFragment extends BaseIdentFragment<BranchFinderPresenter> implements BranchFinderView,
        OnMapReadyCallback, GoogleApiClient.OnConnectionFailedListener, GoogleMap.OnMarkerClickListener,
        GoogleMap.OnCameraIdleListener {

    /**
     * Filled in onCreate through the app component and used when this page becomes the visible
     * one.
     */
    @Inject
    protected EmmiReporter reporter;

    @BindView(R.id.map_view)
    protected MapView mMapView;

    @BindView(R.id.branch_finder_wrapper)
    protected CoordinatorLayout mBranchFinderWrapper;

    @BindView(R.id.branch_finder_bottomsheet)
    protected NestedScrollView mDetailsBottomSheet;

    @BindView(R.id.branch_details_container)
    protected LinearLayout mBranchDetailContainer;

    @BindView(R.id.peek_title)
    protected TextView mPeekTitle;

    @BindView(R.id.peek_subtitle)
    protected TextView mPeekSubTitle;

    @BindView(R.id.continue_button)
    protected Button mContinueButton;

    @BindView(R.id.branch_type)
    protected TextView mBranchType;

    @BindView(R.id.branch_address)
    protected TextView mBranchAddress;

    @BindView(R.id.denotation)
    protected TextView mBranchDenotation;

    @BindView(R.id.opening_times_wrapper)
    protected LinearLayout mBranchOpeningTimesWrapper;

    @BindView(R.id.loading_indicator)
    protected ProgressBar mProgressBar;

    /**
     * Null until onMapReady; clearMap checks for that, while the marker, camera and padding
     * methods use it directly and so expect the map to be loaded.
     */
    private GoogleMap map;
    private Snackbar snackbar;
    /**
     * Behavior of the details sheet; its state and slide offset decide the map padding and which
     * detail views show.
     */
    private BottomSheetBehavior<NestedScrollView> bottomSheet;
    /**
     * Marker of the branch drawn with the selected pin; set by showSelectedBranch and compared by
     * tag in onMarkerClick.
     */
    private Marker selectedMarker;
    /**
     * One-shot flag, set before a camera move the code starts itself and cleared by the next
     * onCameraIdle, which then skips the presenter call.
     */
    private boolean ignoreCameraIdle;
    /**
     * Mirrors the last setMenuVisibility value.
     */
    private boolean menuVisible;
    /**
     * Set from the permission result; onMapReady fetches the last known location only when it is
     * true.
     */
    private boolean locationPermissionGranted;

    /**
     * Pads the map bottom by the part of the sheet above its peek height. For example, a measured
     * height of 600 px and a peek of 160 px give 440 px of padding. In other sheet states the
     * padding is left unchanged.
     */
    private void updateMapPadding() {
        if (bottomSheet.getState() == BottomSheetBehavior.STATE_SETTLING
                || bottomSheet.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            map.setPadding(0, 0, 0, mDetailsBottomSheet.getMeasuredHeight() - bottomSheet.getPeekHeight());
        }
    }

    /**
     * Used when the sheet slides back to or below its peek position.
     */
    private void resetMapPadding() {
        map.setPadding(0, 0, 0, 0);
    }

    private void showLocationPermissionDialog() {
        Context context = getContext();
        // The OK button only dismisses; the dialog can also be cancelled, and nothing else follows
        // either way.
        DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (dialogInterface != null) {
                    dialogInterface.dismiss();
                }
            }
        };
        // cancelable dialog telling that the location permission is required
        final androidx.appcompat.app.AlertDialog.Builder dialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(
                context,
                R.style.Theme_Post_Dialog);
        dialogBuilder.setMessage(context.getString(R.string.branch_finder_permission_required));
        dialogBuilder.setPositiveButton(context.getString(R.string.default_btn_ok), onClickListener);
        dialogBuilder.setCancelable(true);
        dialogBuilder.create()
                .show();
    }

    public static BranchFinderFragment newInstance() {
        return new BranchFinderFragment();
    }

    @Override
    public void showContinueButton() {
        mContinueButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void showDetails() {
        mDetailsBottomSheet.setVisibility(View.VISIBLE);
        if (snackbar != null && snackbar.isShown()) {
            snackbar.dismiss();
        }
    }

    @Override
    public void clearMap() {
        if (map != null) {
            map.clear();
        }
    }

    @Override
    public void showProgress() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void initMap() {
        // The map is requested only when the MapView is not activated; it arrives later in
        // onMapReady.
        if (!mMapView.isActivated()) {
            mMapView.getMapAsync(this);
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void requestLocationPermission() {
        // 7895 is the request code that onRequestPermissionsResult checks.
        requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 7895);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 7777 is the request code startSearch uses; a cancelled search returns neither OK nor
        // error and is ignored.
        if (requestCode == 7777) {
            if (resultCode == Activity.RESULT_OK) {
                Place place = Autocomplete.getPlaceFromIntent(data);
                handlePlace(place);
            } else if (resultCode == AutocompleteActivity.RESULT_ERROR) {
                showError(BranchFinderPresenterImpl.BranchError.PLACES_SERVICE);
            }
        }
    }

    @Override
    public void onCameraIdle() {
        // An idle caused by moveCamera or a marker click is consumed here once and not reported.
        if (ignoreCameraIdle) {
            ignoreCameraIdle = false;
            return;
        }

        // The camera target is the map centre, so the presenter gets the point the user panned to.
        LatLng latLng = map.getCameraPosition().target;
        presenter.onMapCameraIdle(latLng.latitude, latLng.longitude);
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        presenter.handleConnectionError(result);
    }

    @OnClick(R.id.continue_button)
    public void onContinueClicked() {
        presenter.proceedToMethodSelection();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.getInstance().getComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.branch_finder, container, false);
        // The Unbinder is kept in the base class field, whose onDestroyView releases the bindings.
        unbinder = ButterKnife.bind(this, view);

        // The MapView needs each lifecycle call forwarded; the others follow in the matching
        // fragment callbacks.
        mMapView.onCreate(savedInstanceState);

        // The sheet starts hidden; setHideable(false) afterwards stops the user from dragging it
        // away once shown.
        bottomSheet = BottomSheetBehavior.from(mDetailsBottomSheet);
        bottomSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
        bottomSheet.setHideable(false);
        bottomSheet.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View v, int newState) {
                // nothing to do
            }

            @Override
            public void onSlide(View v, float offset) {
                // Offset 0 is the peek position and 1 is full expansion; at or below peek the
                // details are hidden and the padding is removed.
                if (offset <= 0f) {
                    mBranchType.setVisibility(View.INVISIBLE);
                    mBranchDetailContainer.setVisibility(View.INVISIBLE);
                    resetMapPadding();
                } else if (offset > 0f && offset < 1f) {
                    mBranchType.setVisibility(View.VISIBLE);
                    mPeekSubTitle.setVisibility(View.VISIBLE);
                    mBranchDetailContainer.setVisibility(View.VISIBLE);
                } else if (offset >= 1f) {
                    // When fully expanded, the map is padded and re-centred on the selected marker
                    // at the current zoom.
                    updateMapPadding();
                    mPeekSubTitle.setVisibility(View.GONE);
                    if (selectedMarker != null) {
                        moveCamera(selectedMarker.getPosition().latitude,
                                selectedMarker.getPosition().longitude,
                                true);
                    }
                }
                // This cross-fades the views: at offset 0.25 the detail views have alpha 0.25 and
                // the peek texts 0.75.
                mBranchType.setAlpha(offset);
                mBranchDetailContainer.setAlpha(offset);
                mPeekTitle.setAlpha(1 - offset);
                mPeekSubTitle.setAlpha(1 - offset);
            }
        });

        return view;
    }

    @Override
    public void onDestroyView() {
        // Must run before super, whose unbind sets mMapView to null.
        mMapView.onDestroy();
        super.onDestroyView();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mMapView.onLowMemory();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        presenter.onMapLoaded();

        map = googleMap;
        map.setOnMarkerClickListener(this);
        map.setMyLocationEnabled(true);
        map.setOnCameraIdleListener(this);

        // Without permission or an attached activity, the camera stays where it is until a search
        // or a pan.
        if (locationPermissionGranted && getActivity() != null) {
            FusedLocationProviderClient fusedLocationClient = LocationServices.getFusedLocationProviderClient(getActivity());
            fusedLocationClient.getLastLocation().addOnCompleteListener(
                getActivity(),
                task -> {
                    // A failed lookup, or a device with no cached location, gives no result and is
                    // ignored.
                    if (task.isSuccessful() && task.getResult() != null) {
                        // A Place with only coordinates is enough for handlePlace.
                        Place place = Place.builder()
                                .setLatLng(new LatLng(task.getResult().getLatitude(), task.getResult().getLongitude()))
                                .build();
                        handlePlace(place);
                    }
                }
            );
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        if (marker.getTag() != null) {
            // Need to ignore the following onCameraIdle() here
            ignoreCameraIdle = true;
            // Tapping the branch that is already selected gets only the default handling.
            if (selectedMarker != null) {
                if (marker.getTag().equals(selectedMarker.getTag())) {
                    return false;
                }
                // The previous selection goes back to the plain pin.
                selectedMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_pin_2));
            }
            marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_pin));
            presenter.onBranchMarkerSelected((String) marker.getTag());
            marker.remove();
        }
        // Returning false keeps the map's default marker handling, which moves the camera to the
        // marker; that move is why ignoreCameraIdle was set.
        return false;
    }

    @Override
    public void onPause() {
        // The MapView pauses before super, which stops the presenter.
        mMapView.onPause();
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Counts as granted only for the request from requestLocationPermission with the
        // permission now held; any other outcome, including another request code, takes the denied
        // branch.
        if (7895 == requestCode
                && PermissionUtils.hasAllPermissions(getContext(),
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION})) {
            locationPermissionGranted = true;
            presenter.onLocationPermissionGranted();
        } else {
            locationPermissionGranted = false;
            presenter.onLocationPermissionDenied();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Brightness is reset only while this page is the visible one.
        if (menuVisible) {
            UiUtils.resetBrightness(getActivity());
        }
        mMapView.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The MapView writes its state into the same bundle before the fragment saves.
        mMapView.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        mMapView.onStart();
    }

    @Override
    public void onStop() {
        mMapView.onStop();
        super.onStop();
    }

    @Override
    public void hideProgress() {
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void setMenuVisibility(boolean menuVisible){
        // Showing the page sends a display report and tells the presenter; hiding only tells the
        // presenter.
        super.setMenuVisibility(menuVisible);
        this.menuVisible = menuVisible;
        if (menuVisible) {
            reporter.send(new EmmiReport(LogEvent.BA_DISPLAY_FINDER));
            presenter.onFragmentShown();
        } else {
            presenter.onFragmentHidden();
        }
    }

    @OnClick(R.id.search_button)
    protected void startSearch() {
        // Places is initialized on the first search, using the key from resources.
        if (!Places.isInitialized()) {
            Places.initialize(App.getInstance().getApplicationContext(), getString(R.string.google_places_key));
        }

        List<Place.Field> fields = Arrays.asList(Place.Field.NAME, Place.Field.LAT_LNG);

        // The fullscreen search is limited to cities with country code de; the result arrives in
        // onActivityResult under 7777.
        Intent intent = new Autocomplete.IntentBuilder(AutocompleteActivityMode.FULLSCREEN, fields)
                .setCountry("de")
                .setTypeFilter(TypeFilter.CITIES)
                .build(getActivity());
        startActivityForResult(intent, 7777);
    }

    private void handlePlace(Place place) {
        // Places without coordinates are skipped. The presenter is told directly, and moveCamera
        // then flags the idle its animation causes, so the same point is not reported twice.
        if (place != null && place.getLatLng() != null) {
            presenter.onMapCameraIdle(place.getLatLng().latitude, place.getLatLng().longitude);
            moveCamera(place.getLatLng().latitude, place.getLatLng().longitude, false);
        }
    }

    @Override
    public void showSelectedBranch(BranchDetail branchDetail) {
        // Kept so a later marker click can tell whether it hits the current selection and reset
        // that marker's icon.
        selectedMarker = addBranchMarker(branchDetail, R.drawable.ic_pin);
    }

    @Override
    public void showBranchDetails(BranchDetail branchDetail) {
        // The branch type fills both the peek title and the expanded header.
        mPeekTitle.setText(branchDetail.getBranchType());
        mBranchType.setText(branchDetail.getBranchType());
        mBranchDenotation.setText(branchDetail.getDenotation());
        mBranchAddress.setText(branchDetail.getFullAddress());
        showOpeningTimes(branchDetail.getOpeningTime());
        // This only takes effect when the sheet is settling or expanded, where new content can
        // change its height.
        updateMapPadding();
    }

    @Override
    public void setPresenter(BranchFinderPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setContinueText(String value) {
        mContinueButton.setText(value);
    }

    @Override
    public void showBranchMarker(BranchDetail branchDetail) {
        addBranchMarker(branchDetail, R.drawable.ic_pin_2);
    }

    private void showOpeningTimes(List<BranchOpeningTime> openingTimes) {
        // Rows from an earlier branch are removed first, so repeated calls do not stack.
        mBranchOpeningTimesWrapper.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getActivity());

        for (BranchOpeningTime openingTime : openingTimes) {
            // Inflated against mBranchDetailContainer for layout params only, then added to the
            // wrapper.
            View openingTimeView = inflater.inflate(
                    R.layout.opening_times_row,
                    mBranchDetailContainer,
                    false);
            TextView mDays = openingTimeView.findViewById(R.id.days_in_week);
            LinearLayout mTimesContainer = openingTimeView.findViewById(R.id.times_container);

            mDays.setText(openingTime.getDays());

            // Adds one text view per time string: days Mo-Fr with two times give one row holding
            // two time views.
            for (String time : openingTime.getTimes()) {
                TextView timeView = (TextView) inflater.inflate(
                        R.layout.opening_times_time_view,
                        null);
                timeView.setText(time);
                mTimesContainer.addView(timeView);
            }

            mBranchOpeningTimesWrapper.addView(openingTimeView);
        }
    }

    @Override
    public void moveCamera(double latitude, double longitude, boolean keepZoomLevel) {
        // Set first, so the idle after the animation is not sent to the presenter.
        ignoreCameraIdle = true;
        if (keepZoomLevel) {
            // Keeps the current zoom; the other branch zooms to level 12, as handlePlace does for
            // a searched place.
            map.animateCamera(CameraUpdateFactory.newLatLng(
                new LatLng(latitude, longitude)));
        } else {
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(
                    new LatLng(latitude, longitude),
                    12));
        }
    }

    private Marker addBranchMarker(BranchDetail branchDetail, int icon) {
        // The tag holds the branch id, which onMarkerClick reads back and passes to the presenter.
        Marker marker = map.addMarker(branchDetail.toMarkerOptions()
                .icon(BitmapDescriptorFactory.fromResource(icon)));
        marker.setTag(branchDetail.getId());
        return marker;
    }

    @Override
    public void showError(BranchFinderPresenterImpl.BranchError error) {
        // PERMISSION_DENIED shows the dialog and returns; each other listed error becomes an
        // indefinite snackbar.
        int errorResource = 0;
        switch (error) {
            case NETWORK:
                errorResource = R.string.branch_finder_network_error;
                break;
            case EMPTY_RESPONSE:
                errorResource = R.string.branch_finder_no_results;
                break;
            case LOCATION_SERVICE:
                errorResource = R.string.branch_finder_location_service_failure;
                break;
            case PLACES_SERVICE:
                errorResource = R.string.branch_finder_places_service_failure;
                break;
            case PERMISSION_DENIED:
                showLocationPermissionDialog();
                return;
        }

        // The details sheet is hidden while the error shows; showDetails brings it back and
        // dismisses this snackbar.
        mDetailsBottomSheet.setVisibility(View.GONE);

        snackbar = Snackbar.make(mBranchFinderWrapper, getString(errorResource), Snackbar.LENGTH_INDEFINITE);
        TextView snackbarText = snackbar.getView().findViewById(com.google.android.material.R.id.snackbar_text);
        // Allows up to four lines, so longer messages are not cut short at the default limit.
        snackbarText.setMaxLines(4);
        snackbar.show();
    }
}
