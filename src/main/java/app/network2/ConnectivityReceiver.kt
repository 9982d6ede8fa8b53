/*
 * On each connectivity broadcast, decides whether a usable network exists and calls exactly one of
 * the two callbacks. The callbacks pass the result on to the ConnectivityMonitor listeners.
 */
package app.network2

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build

class ConnectivityReceiver(
    onConnected: OnConnectedAction,
    onDisconnected: OnDisconnectedAction,
) : BroadcastReceiver() {
    val onConnected: () -> Unit = onConnected
    val onDisconnected: () -> Unit = onDisconnected

    override fun onReceive(context: Context, intent: Intent) {
        var hasConnection = false
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val nCap = cm.getNetworkCapabilities(cm.activeNetwork)
            // Null capabilities, as with no active network, mean disconnected; only a Wi-Fi,
            // cellular or Ethernet transport counts as connected.
            hasConnection = nCap != null && (nCap.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                    nCap.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                    nCap.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))
        } else {
            // activeNetworkInfo is null when no network is active, which leaves hasConnection
            // false.
            val netinfo = cm.activeNetworkInfo
            if (netinfo != null && netinfo.isConnected) {
                hasConnection = true
            }
        }
        // Repeated broadcasts in the same state call the same callback again.
        if (hasConnection) {
            onConnected.invoke()
        } else {
            onDisconnected.invoke()
        }
    }
}
