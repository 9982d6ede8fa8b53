/*
 * Stand-in for fm.icelink.MediaSourceState of the commercial WebRTC SDK fm.icelink, which no
 * registry serves: the states of a media source (android.CameraSource) that the app's media layer
 * (video.capture.VideoSession) reports.
 */
package fm.icelink;

public enum MediaSourceState {
    New, Started, Stopped
}
