package de.belviria.ident.listeners;

/**
 * Told that the user wants to leave the current step (back or home); the screen decides what
 * that means.
 */
public interface CompletionListener {

    void onComplete();
}
