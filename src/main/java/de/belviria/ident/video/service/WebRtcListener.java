/*
 * IceLink WebRTC session callbacks: connection, candidates, session descriptions, and messages
 * tagged with sdpMId.
 */
package de.belviria.ident.video.service;

import fm.icelink.Candidate;
import fm.icelink.SessionDescription;

public interface WebRtcListener {
    void onConnected();

    void onCandidate(Candidate candidate);

    void onSessionDescription(SessionDescription sdp);

    void onMessage(String message, int sdpMId) throws Exception;
}
