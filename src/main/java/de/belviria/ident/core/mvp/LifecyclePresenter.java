/*
 * Gives presenters start and stop hooks, which the views here call on resume and pause.
 */
package de.belviria.ident.core.mvp;

public interface LifecyclePresenter {
    void start();
    void stop();
}
