package de.belviria.ident.testing;

import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * The fused location provider without Google Play services: the last location is the one the
 * device was given (a test, or the runner's "location" command), or none.
 */
@Implements(FusedLocationProviderClient.class)
public class ShadowFusedLocationProviderClient {

    private static Location deviceLocation;

    /** The device is at this point from now on. */
    public static void setDeviceLocation(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        deviceLocation = location;
    }

    @Resetter
    public static void reset() {
        deviceLocation = null;
    }

    @Implementation
    public Task<Location> getLastLocation() {
        return Tasks.forResult(deviceLocation);
    }
}
