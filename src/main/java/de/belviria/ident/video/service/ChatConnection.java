package de.belviria.ident.video.service;

import de.belviria.ident.video.service.callback.ChatChangeListener;
import de.belviria.ident.video.service.callback.ChatstepListener;
import de.belviria.ident.video.service.callback.ErrorListener;

/**
 * Abstraction layer for the chat and logout and working together with the server
 * is integrated here
 *
 */

public interface ChatConnection {

    /**
     * Implementations ignore listener kinds they have no event for. Polling ignores close
     * listeners, and the socket ignores error listeners.
     */
    void clearErrorListener();

    void clearCloseListener();

    void clearChangeListener();

    void stop();

    String getToken();

    void connect(Integer chatId, String token);

    Integer getChatId();

    void setErrorListener(ErrorListener errorListener);

    void setCloseListener(ChatstepListener chatLogoutListener);

    void setChangeListener(ChatChangeListener chatChangeListener);


}
