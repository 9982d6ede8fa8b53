package de.belviria.ident.video.service.callback;

/**
 * callback for chat step updates
 */
public interface ChatstepListener {
    /**
     * @param chatId       current chat
     * @param token        current token
     * @param chatstepType current chat step
     */
    void onChatstep(int chatId, String token, int chatstepType);
}
