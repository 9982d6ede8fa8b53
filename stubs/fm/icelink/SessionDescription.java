/*
 * Stand-in for fm.icelink.SessionDescription of the commercial WebRTC SDK fm.icelink, which no
 * registry serves: an SDP offer or answer, as the app's media layer exchanges them with the agent.
 */
package fm.icelink;

public class SessionDescription {

    private final boolean offer;
    private final String sdpMessage;

    public SessionDescription(boolean offer, String sdpMessage) {
        this.offer = offer;
        this.sdpMessage = sdpMessage;
    }

    public boolean getIsOffer() {
        return offer;
    }

    public String getSdpMessage() {
        return sdpMessage;
    }
}
