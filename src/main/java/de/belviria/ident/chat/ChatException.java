package de.belviria.ident.chat;

/**
 * The chat could not do what was asked.
 */
public class ChatException extends Exception {

    public ChatException(Throwable cause) {
        super(cause);
    }
}
