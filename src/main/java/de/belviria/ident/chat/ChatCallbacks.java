package de.belviria.ident.chat;

import de.belviria.ident.video.service.models.request.AnswerData;
import de.belviria.ident.video.service.models.request.CandidateData;

/**
 * What the call's screens ask of the chat: start the call, send the TAN and text messages, pause,
 * resume or close the chat, and pass on the media layer's WebRTC answer and candidates.
 */
public interface ChatCallbacks {

    /** Sends the TAN the user entered. */
    void onMessage(String tan);

    void appPause();

    void appResume();

    void closeChat();

    /** Sends a text message of the user to the agent. */
    void sendZipMessage(String message);

    /** Starts the call: asks the chat server for a chat in the call center's queue. */
    void sendChatMessage(String caseId, String countryIso, String callcenterCategory, String chatLaunchId)
            throws ChatException;

    void onWaitingTimeUpdate(long waitingTimeSeconds);

    void onConnected();

    void onAnswerSent(AnswerData answer, int sdpMid);

    void onCandidateSent(CandidateData candidate, int sdpMid);
}
