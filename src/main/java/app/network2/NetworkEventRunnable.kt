/*
 * Notifies every listener of the owner on the running thread: type 0 as connected, any other value
 * as disconnected.
 */
package app.network2

class NetworkEventRunnable(val owner: ConnectivityMonitor, val type: Int) : Runnable {
    override fun run() {
        // 0: Netzwerk verfügbar, sonst verloren
        if (type == 0) {
            owner.listeners.forEach { listener -> listener.onConnected() }
        } else {
            owner.listeners.forEach { listener -> listener.onDisconnected() }
        }
    }
}
