/*
 * Calls onConnected on each listener of the owning monitor.
 */
package app.network2

class OnConnectedAction(val owner: ConnectivityMonitor) : Function0<Unit> {
    override fun invoke() {
        owner.listeners.forEach { listener -> listener.onConnected() }
    }
}
