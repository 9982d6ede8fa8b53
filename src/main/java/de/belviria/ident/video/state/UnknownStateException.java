package de.belviria.ident.video.state;

import de.belviria.ident.video.service.server.WorkflowState;

/**
 * No screen is known for a workflow state.
 */
public class UnknownStateException extends Exception {

    public UnknownStateException(WorkflowState state) {
        super("No screen for state " + state);
    }
}
