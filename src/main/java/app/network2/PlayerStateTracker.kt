/*
 * Keeps the latest values reported through callbacks overridden from a_2 in public mutable fields,
 * which other code can read at any time.
 */
package app.network2

import k2.c_2
import k2.d
import k2.e_2
import l2.a_2

/**
 * Tracker für den Wiedergabestatus
 */

class PlayerStateTracker : a_2() {
    public var isPlaying = false
    public var isReady = false
    public var playerType = null as? c_2
    public var videoId: String? = null
    public var currentSecond = 0f

    /**
     * Ordinal 3 sets isPlaying, 2 and 4 clear it, and any other ordinal returns early and keeps
     * the previous value.
     */
    override fun b(youTubePlayer: e_2, state: d) {
        // Nur drei Zustände ändern isPlaying, alle anderen bleiben ohne Wirkung
        isPlaying = when(state.ordinal) {
            3 -> true
            2, 4 -> false
            else -> return
        }
    }

    override fun c(youTubePlayer: e_2, videoId: String) {
        this.videoId = videoId
    }

    /**
     * Other c_2 values leave playerType unchanged.
     */
    override fun e(youTubePlayer: e_2, playbackQuality: c_2) {
        if (playbackQuality == c_2.HTML_5_PLAYER) {
            // HTML5
            playerType = playbackQuality
        }
    }

    override fun f(youTubePlayer: e_2, second: Float) {
        currentSecond = second
    }
}
