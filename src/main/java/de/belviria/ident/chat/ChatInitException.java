package de.belviria.ident.chat;

/**
 * The chat could not be started.
 */
public class ChatInitException extends ChatException {

    public ChatInitException(Throwable cause) {
        super(cause);
    }
}
