package de.belviria.ident.internal_video.ui

import de.belviria.ident.internal_core.util.NetworkUtils
import kotlinx.coroutines.CoroutineScope

/**
 * Measures the network latency and stores it under "latency" in the given map.
 */
class LatencyCheckCoroutine(
    private val params: MutableMap<String, String>
) {

    suspend fun onInvoke(scope: CoroutineScope) {
        // Overwrites any earlier "latency" entry and stores the measured value as text.
        params.put(
            "latency",
            NetworkUtils.measureLatency("latency-host.example").toString()
        )
    }
}
