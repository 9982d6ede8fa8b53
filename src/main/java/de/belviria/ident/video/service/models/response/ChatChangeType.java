/*
 * Names the kinds of chat change; Gson matches the JSON type string to these constant names
 * exactly, so renaming one breaks parsing.
 */
package de.belviria.ident.video.service.models.response;

/**
 * change type in chat session
 */
public enum ChatChangeType {
    ChatChangeInitChatId,
    ChatChangeInitAck,
    ChatChangeInitNack,
    ChatChangeChatstep,
    ChatChangeChatstepAck,
    ChatChangeMetainformation,
    WebRtcChange,
    ChatChangeStopPolling,
    ChatChangeStop
}
