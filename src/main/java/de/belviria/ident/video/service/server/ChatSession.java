/*
 * Exposes a chat's current WorkflowState and elapsed time, plus a reset.
 */
package de.belviria.ident.video.service.server;

public interface ChatSession {

    /**
     * @return Aktueller WorkflowState.
     */
    WorkflowState getState();

    void reset();

    long getElapsedTime();
}
