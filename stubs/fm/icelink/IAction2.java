/*
 * Stand-in for fm.icelink.IAction2 of the commercial WebRTC SDK fm.icelink, which no registry
 * serves: the SDK's callback with two arguments, as the media layer (video.capture.VideoSession)
 * listens to its Connection with it.
 */
package fm.icelink;

public interface IAction2<T1, T2> {

    void invoke(T1 first, T2 second);
}
