/*
 * Posts network availability changes to the main thread as NetworkEventRunnable, with 0 for
 * available and 1 for lost.
 */
package app.network2

import android.net.ConnectivityManager
import android.net.Network
import android.os.Handler
import android.os.Looper

/**
 * Handler für An- und Abmeldungen von der verfügbaren Netzwerkverbindung
 */

class NetworkStateCallback(val owner: ConnectivityMonitor) : ConnectivityManager.NetworkCallback() {
    /**
     * Listeners therefore run on the main looper, not on the thread that delivers the callback.
     */
    val handler = Handler(Looper.getMainLooper())
    override fun onAvailable(network: Network) {
        handler.post(NetworkEventRunnable(owner, 0))
    }

    override fun onLost(network: Network) {
        handler.post(NetworkEventRunnable(owner, 1))
    }
}
