/*
 * Forwards camera flashlight state changes to the UI as UPDATE actions through the optional
 * onUiAction listener. Each event is posted to a handler on the main looper, so the listener runs
 * on the main thread whatever thread the capturer calls from. No callback is registered when the
 * camera holder is null.
 */
package de.belviria.ident.internal_video

import android.content.Context
import android.os.Handler
import android.os.Looper
import org.webrtc.FlashlightCallback
import org.webrtc.FlashlightState

internal class VideoChatUiController(context: Context, private val viewModel: VideoCameraManager) {

    enum class UiAction {
        UPDATE,
        ANIMATE_SCREENSHOT
    }

    var onUiAction: ((UiAction) -> Unit)? = null

    private val handler: Handler

    init {
        viewModel.getMediaManager().cameraHolder?.let {
            it.getCapturer().setFlashlightCallback(object : FlashlightCallback {
                override fun onFlashlightStateChanged(state: FlashlightState) {
                    handler.post {
                        onUiAction?.invoke(UiAction.UPDATE)
                    }
                }
            })
        }

        handler = Handler(Looper.getMainLooper())
    }
}
