/*
 * Stand-in for fm.icelink.Candidate of the commercial WebRTC SDK fm.icelink, which no registry
 * serves: an ICE candidate (its SDP attribute line, "a=candidate:...", and the index of the media it
 * belongs to).
 */
package fm.icelink;

public class Candidate {

    private final String sdpCandidateAttribute;
    private final int sdpMediaIndex;

    public Candidate(String sdpCandidateAttribute, int sdpMediaIndex) {
        this.sdpCandidateAttribute = sdpCandidateAttribute;
        this.sdpMediaIndex = sdpMediaIndex;
    }

    public String getSdpCandidateAttribute() {
        return sdpCandidateAttribute;
    }

    public int getSdpMediaIndex() {
        return sdpMediaIndex;
    }
}
