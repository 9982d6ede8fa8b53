package de.belviria.ident.video.service.callback;

import de.belviria.ident.video.service.models.response.ChatChangeTypeModel;

/**
 * callback listener for chat changes
 */
public interface ChatChangeListener {
    /**
     * @param change details of changes
     * @param fromSignalR whether the change came in via SignalR
     */
    void onChatChange(ChatChangeTypeModel change, boolean fromSignalR);
}
