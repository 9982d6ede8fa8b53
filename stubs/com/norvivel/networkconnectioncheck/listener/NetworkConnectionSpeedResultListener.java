/*
 * Stand-in for the listener of the network connection check library (not served by any registry).
 */
package com.norvivel.networkconnectioncheck.listener;

import com.norvivel.networkconnectioncheck.data.NetworkConnectionSpeed;

public interface NetworkConnectionSpeedResultListener {

    /** The measured connection, on the main thread. */
    void onReceiveConnectionSpeedResult(NetworkConnectionSpeed connectionSpeed);
}
