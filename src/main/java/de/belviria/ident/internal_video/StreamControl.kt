package de.belviria.ident.internal_video

import android.os.Handler
import android.os.Looper

import fm.icelink.MediaSourceState
import fm.icelink.android.CameraSource

internal class StreamControl(val camera: CameraSource) {
    /**
     * Bound to the main looper, so posted UI actions run on the UI thread whatever thread posts
     * them.
     */
    val mainHandler = Handler(Looper.getMainLooper())
    var uiActionListener: ((UiAction) -> Unit)? = null
    var paused: Boolean = false
    var torchOn: Boolean = false

    companion object {
        /** Triggers the UI updater on the main thread. */
        fun postUiUpdate(streamControl: StreamControl) {
            // The listener is read when the post runs, not when it is queued. If it is null by
            // then, no update happens.
            streamControl.mainHandler.post {
                streamControl.uiActionListener?.invoke(UiAction.UPDATE)
            }
        }
    }

    /** Determines if the video camera is in started state. */
    val isCameraStarted get() = camera.state == MediaSourceState.Started

    /** Posts a UI update when invoked. */
    val stateListener: () -> Unit = {
        postUiUpdate(this)
    }

    /** Reflects the flashlight state of the UI. */
    enum class FlashlightState { UNAVAILABLE, ON, OFF }

    enum class UiAction {
        /** Triggers a UI update. */
        UPDATE,

        /** Flashes the screen to indicate the creation of a screenshot. */
        ANIMATE_SCREENSHOT
    }
}
