/*
 * Events the chat server layer raises to the app: chat id and token, waiting-line time, workflow
 * meta information, TAN results and WebRTC offers, and the end of a chat through abort, stop or
 * connection loss.
 */
package de.belviria.ident.video.service.server;

public interface ChatCallback {
    void onChatIdReceived(Integer chatId);

    void onMessageReceived(String message);

    void onWebRtcOffer(String configuration, int chatId);

    void onWaitingLine(int time);

    void onScreenshotRequest(boolean simHappen);

    void onChatAborted();

    void onConnectionLost();

    void onActiveState(String metaInfo);

    void onChatstepMessage(String message);

    void onAgentName(String metaInfo);

    void onUserData(String metaInfo);

    void onDocumentExtracted(boolean b);

    void onTanResult(boolean b);

    void onStepFailed();

    void onSigningRedirect(String metaInfo);

    void onChatStopped();

    void onChatTokenReceived(String token);

}
