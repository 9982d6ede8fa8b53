/*
 * Stand-in for the state enum of a media source of the commercial WebRTC SDK fm.icelink, which no
 * registry serves: the states the app's media layer (video.capture.VideoSession) reports.
 */
package fm.icelink;

public enum MediaSourceState {
    New, Started, Stopped
}
