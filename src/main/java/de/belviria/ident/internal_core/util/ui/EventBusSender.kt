package de.belviria.ident.internal_core.util.ui

import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

/**
 * Listeners are kept in a set, so one listener instance subscribed twice is stored once, and the
 * first ON_DESTROY removes it for both subscriptions.
 */
class EventBusSender<T> {

    private val listeners: MutableSet<(T) -> Unit> = mutableSetOf()
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Posts event on event bus
     *
     * @param event The event that should notify all listener
     */
    fun postEvent(event: T) {
        // Delivery always goes through the main looper, even when called on the main thread, so
        // listeners run only after postEvent returns.
        handler.post {
            listeners.forEach { it.invoke(event) }
        }
    }

    /**
     * Subscribe to the EventBus
     *
     * @param lifecycleOwner to observe uncoupling of listener
     * @param listener receives event of type [T]
     */
    fun subscribe(lifecycleOwner: LifecycleOwner, listener: (T) -> Unit) {
        Log.d("EventBusSender", "subscribed: ${listener.hashCode()}")
        synchronized(listeners) {
            listeners.add(listener)
        }
        lifecycleOwner.lifecycle.addObserver(object : LifecycleObserver {
            @Suppress("unused")
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun onDestroy() {
                Log.d("EventBusSender", "unsubscribed: ${listener.hashCode()}")
                synchronized(listeners) { listeners.remove(listener) }
            }
        })
    }
}
