package de.belviria.ident.listeners;

/**
 * Receives a message of its host, e.g. the language the user chose.
 */
public interface MessageListener {

    void onMessage(String message);
}
