package de.belviria.ident.testing;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * The map view without Google Play services: it shows what play-services-maps shows on such a
 * device (nothing of a map), but hands out the {@link FakeGoogleMap} of the view when the app asks
 * for its map, so that the app's markers, selection and camera moves run.
 */
@Implements(MapView.class)
public class ShadowMapView extends ShadowViewGroup {

    @RealObject
    private MapView view;

    @Implementation
    public void getMapAsync(OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(FakeGoogleMap.of(view).map()));
    }
}
