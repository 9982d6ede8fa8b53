/*
 * Stand-in for fm.icelink.Connection of the commercial WebRTC SDK fm.icelink, which no registry
 * serves: the peer connection of the call, as the media layer (video.capture.VideoSession) uses it
 * to answer the agent's offer. Its answer takes each media of the offer with the offer's transport
 * and first format, sending and receiving (the video limited to the bitrate given); once it is set
 * as the local description, the connection gives one host candidate per media on the loopback
 * address. It keeps the remote candidates; it sends no media.
 */
package fm.icelink;

import java.util.ArrayList;
import java.util.List;

public class Connection {

    private final int videoBitrate;
    private final List<IAction2<Connection, SessionDescription>> localDescriptionListeners = new ArrayList<>();
    private final List<IAction2<Connection, Candidate>> localCandidateListeners = new ArrayList<>();
    private final List<Candidate> remoteCandidates = new ArrayList<>();
    private SessionDescription remoteDescription;

    /** A bitrate of 0 or less leaves the video's bitrate to the remote side. */
    public Connection(int videoBitrate) {
        this.videoBitrate = videoBitrate;
    }

    public void addOnLocalDescription(IAction2<Connection, SessionDescription> listener) {
        localDescriptionListeners.add(listener);
    }

    public void addOnLocalCandidate(IAction2<Connection, Candidate> listener) {
        localCandidateListeners.add(listener);
    }

    public void setRemoteDescription(SessionDescription description) {
        remoteDescription = description;
    }

    public void addRemoteCandidate(Candidate candidate) {
        remoteCandidates.add(candidate);
    }

    /** The answer to the remote offer. */
    public SessionDescription createAnswer() {
        if (remoteDescription == null || !remoteDescription.getIsOffer()) {
            throw new IllegalStateException("no remote offer to answer");
        }
        StringBuilder sdp = new StringBuilder("v=0\r\no=- ").append(System.currentTimeMillis())
                .append(" 2 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\n");
        for (String line : remoteDescription.getSdpMessage().split("\r?\n")) {
            if (line.startsWith("m=")) {
                String[] parts = line.split(" ");
                sdp.append(parts[0]).append(" 9 ").append(parts[2]).append(' ').append(parts[3])
                        .append("\r\nc=IN IP4 0.0.0.0\r\n");
                if (videoBitrate > 0 && parts[0].equals("m=video")) {
                    sdp.append("b=AS:").append(videoBitrate).append("\r\n");
                }
                sdp.append("a=sendrecv\r\n");
            } else if (line.startsWith("a=mid:")) {
                sdp.append(line).append("\r\n");
            }
        }
        return new SessionDescription(false, sdp.toString());
    }

    /** Ends the connection: its listeners hear nothing more from it. */
    public void close() {
        localDescriptionListeners.clear();
        localCandidateListeners.clear();
    }

    /** Gives the description to its listeners, then gathers the candidates of its media. */
    public void setLocalDescription(SessionDescription description) {
        for (IAction2<Connection, SessionDescription> listener : new ArrayList<>(localDescriptionListeners)) {
            listener.invoke(this, description);
        }
        int media = 0;
        for (String line : description.getSdpMessage().split("\r\n")) {
            if (line.startsWith("m=")) {
                Candidate candidate = new Candidate("a=candidate:" + (media + 1) + " 1 udp 2122260223 127.0.0.1 "
                        + (50000 + media) + " typ host", media);
                for (IAction2<Connection, Candidate> listener : new ArrayList<>(localCandidateListeners)) {
                    listener.invoke(this, candidate);
                }
                media++;
            }
        }
    }
}
