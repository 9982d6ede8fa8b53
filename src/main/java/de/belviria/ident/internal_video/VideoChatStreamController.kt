/*
 * Sets up and drives the local side of an IceLink video chat. Construction sets the license key,
 * tries to make a DTLS certificate, picks encoder settings by CPU architecture, lays out the local
 * view and starts the media engine. Callers can then pause or resume the video source, take
 * pictures and disconnect. UI effects are posted through streamControl's main-thread handler. The
 * local description and candidate listeners pass signalling data to onEvent.
 */
package de.belviria.ident.internal_video

import android.content.Context
import android.view.View
import android.view.ViewGroup
import kotlin.coroutines.cancellation.CancellationException

import de.belviria.ident.internal_core.rest.VideoConnectionQualityDTO

import fm.icelink.Architecture
import fm.icelink.Connection
import fm.icelink.ConnectionState
import fm.icelink.DtlsCertificate
import fm.icelink.Global
import fm.icelink.LayoutAlignment
import fm.icelink.LayoutMode
import fm.icelink.LayoutPreset
import fm.icelink.License
import fm.icelink.MediaSourceState
import fm.icelink.Platform
import fm.icelink.VideoConfig
import fm.icelink.VideoSource
import fm.icelink.android.LayoutManager

import config.AppConfig

import media.MediaEngine
import media.PictureCapturer
import media.VideoEncoderSettings

import logging.Logger

import events.VideoChatEvent

/**
 * Manages the streaming lifecycle of the video chat. Controls the video stream and handles states of the streamer.
 */
internal class VideoChatStreamController(
    private val context: Context,
    localViewGroup: ViewGroup,
    videoConfig: VideoConfig,
    videoBitrate: Int,
    onEvent: (VideoChatEvent) -> Unit,
    private val onConnectionQuality: (VideoConnectionQualityDTO) -> Unit,
) {
    /**
     * Not set by the constructor; it must be assigned before pauseStream, resumeStream or
     * takePicture run, or Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var streamControl: StreamControl
    /**
     * While this is null, disconnect does nothing.
     */
    private var connection: Connection? = null

    /**
     * Kotlin runs initializers and init blocks in declaration order, so the key is set before the
     * certificate and media engine below are created.
     */
    init {
        License.setKey("YOUR_ICELINK_LICENSE_KEY")
    }

    /**
     * Any Throwable from generation leaves this null instead of failing construction.
     */
    private val certificate: DtlsCertificate? = try {
        DtlsCertificate.generateCertificate()
    } catch (e: Throwable) {
        e.message
        null
    }
    /**
     * On x86 the engine gets null settings; on every other architecture it gets a default
     * VideoEncoderSettings.
     */
    private val codecSettings = if (Global.equals(
            Platform.getInstance().architecture,
            Architecture.X86
        )
    ) {
        null
    } else {
        VideoEncoderSettings()
    }
    private val mediaEngine =
        MediaEngine(context, videoConfig, codecSettings, videoBitrate)

    private val layoutManager = LayoutManager(localViewGroup)
    private var active = true
    private val pictureCapturer = PictureCapturer()
    private var state = State.START

    /**
     * Placed after mediaEngine so its localView exists and the engine can be started here.
     */
    init {
        with(layoutManager) {
            val layoutPreset = LayoutPreset()
            layoutPreset.mode = LayoutMode.Inline
            applyPreset(layoutPreset)
            localView = mediaEngine.localView
            // A plain View under a fixed id fills the remote slot; no remote stream is attached to
            // it.
            addRemoteView("REMOTE_DUMMY_VIEW_ID", View(context))
            alignment = LayoutAlignment.Left
        }
        Logger.i {
            "starting local media with settings: " +
                    "size: ${videoConfig.size}; " +
                    "frameRate: ${videoConfig.frameRate}; " +
                    "bitrate: $videoBitrate"
        }
        mediaEngine.start()
    }

    /** listen for a generated local description and pass it on as an event */
    private val localDescriptionListener =
        LocalDescriptionListener(onEvent)

    /** listen on generated local candidates and pass them on as events */
    private val localCandidateListener = LocalCandidateListener(onEvent)

    /** Ids of remote views. */
    private val remoteViewIds = HashSet<Any>()

    /** Pauses the stream, saves the paused state and updates the UI. */
    fun pauseStream() {
        // With streaming disabled in config, neither the paused flag nor the UI nor the source
        // changes.
        if (AppConfig.instance.get().streamingEnabled) {
            // The flag and UI update come before stopping, so the UI shows paused even while stop
            // blocks for up to 5000 ms.
            streamControl.paused = true
            StreamControl.postUiUpdate(streamControl)
            val videoSource: VideoSource = mediaEngine.videoTrack.source as VideoSource
            if (videoSource.state == MediaSourceState.Started) {
                videoSource.stop().waitForResult(5000)
            }
        }
    }

    /** Restores the paused state. */
    fun resumeStream() {
        if (AppConfig.instance.get().streamingEnabled) {
            val videoSource = mediaEngine.videoTrack.source as VideoSource
            Logger.i { "current state: ${videoSource.state}" }
            // Only a Stopped source is restarted, and start is not waited on; paused is cleared in
            // every other state too.
            if (videoSource.state == MediaSourceState.Stopped) {
                videoSource.start()
            }
            streamControl.paused = false
            StreamControl.postUiUpdate(streamControl)
        }
    }

    /**
     * Triggers the screenshot animation and captures a picture from the camera.
     */
    suspend fun takePicture(debug: Boolean = false): PictureCapturer.Picture? {
        // Reads the track's source state, not the camera held by streamControl.
        return if (mediaEngine.videoTrack.source.state == MediaSourceState.Started) {
            try {
                // The animation is posted before capturing, so it also plays when debug is true
                // and no picture is taken.
                streamControl.apply {
                    mainHandler.post {
                        uiActionListener?.invoke(StreamControl.UiAction.ANIMATE_SCREENSHOT)
                    }
                }
                return if (debug)
                    null
                else
                    pictureCapturer.capture(streamControl.camera)
            } catch (e: Throwable) {
                // Rethrowing keeps coroutine cancellation working; other failures are logged and
                // give null.
                if (e is CancellationException) throw e
                Logger.i { "picture capture failed: ${e.message}" }
                null
            }
        } else {
            Logger.i { "wrong local media state: ${mediaEngine.videoTrack.source.state}" }
            null
        }
    }

    /** Removes the local listeners from the current connection and closes it if connected. */
    fun disconnect() {
        connection?.let {
            Logger.i { "disconnect connection: $it" }
            // Both listeners are removed in every state; the connection is closed only when
            // Connected.
            it.removeOnLocalDescription(localDescriptionListener)
            it.removeOnLocalCandidate(localCandidateListener)
            if (it.state == ConnectionState.Connected) {
                it.close()
            }
        }
    }

    /** States of the connection. */
    private enum class State {
        START,
        CONNECTING,
        CONNECTED,
        RECONNECT,
        END
    }
}
