/*
 * Events the chat screen's broadcast receivers report: a workflow progress update, session close,
 * cancel, end and a new agent message, plus start and stop from LifecyclePresenter.
 */
package de.belviria.ident.video.textchat;

import de.belviria.ident.core.mvp.LifecyclePresenter;
import de.belviria.ident.video.service.server.WorkflowState;

public interface ChatPresenter extends LifecyclePresenter {

    void onMessageReceived(WorkflowState nextState);

    void onSessionClosed();

    void onSessionCancelled();

    void onSessionEnded();

    void onChatUpdated();
}
