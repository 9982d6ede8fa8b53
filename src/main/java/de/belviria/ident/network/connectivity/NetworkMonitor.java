/*
 * Answers connectivity questions from the active network that ConnectivityManager reports, queried
 * anew on each call, so nothing is cached. isOffline and getNetworkType agree: a missing or
 * disconnected network counts as offline and maps to UNKNOWN.
 */
package de.belviria.ident.network.connectivity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device is online and over which kind of network.
 */
public class NetworkMonitor {

    private final Context context;

    public NetworkMonitor(Context context) {
        // Keeping the application context means the monitor does not hold on to an Activity.
        this.context = context.getApplicationContext();
    }

    private NetworkInfo activeNetwork() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing system service is treated like having no network.
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public boolean isOffline() {
        NetworkInfo info = activeNetwork();
        return info == null || !info.isConnected();
    }

    public NetworkType getNetworkType() {
        NetworkInfo info = activeNetwork();
        if (info == null || !info.isConnected()) {
            return NetworkType.UNKNOWN;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return NetworkType.WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                return NetworkType.MOBILE;
            case ConnectivityManager.TYPE_ETHERNET:
                return NetworkType.ETHERNET;
            // Any other connected type is reported as UNKNOWN even though the device is online.
            default:
                return NetworkType.UNKNOWN;
        }
    }
}
