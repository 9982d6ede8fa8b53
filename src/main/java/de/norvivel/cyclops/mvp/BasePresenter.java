package de.norvivel.cyclops.mvp;

/**
 * A presenter that starts its work on subscribe and stops it on unsubscribe.
 */
public interface BasePresenter {

    void subscribe();

    void unsubscribe();
}
