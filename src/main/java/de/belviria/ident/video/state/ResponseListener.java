package de.belviria.ident.video.state;

/**
 * Receives what the server sent for the workflow state it is registered under.
 */
public interface ResponseListener<T> {

    void onServerMessage(T serverMessage);
}
