/*
 * Maps each chat event to an action on the ChatView: a progress update finishes with 4 and the
 * state as result data, close with 6, cancel with 2, end with 1, and an agent message only
 * refreshes the list. start and stop do nothing.
 */
package de.belviria.ident.video.textchat;

import android.content.Intent;

import de.belviria.ident.video.service.broadcast.BroadcastIntents;
import de.belviria.ident.video.service.server.WorkflowState;

class ChatPresenterImpl implements ChatPresenter {

    private final ChatView view;

    ChatPresenterImpl(ChatView view) {
        this.view = view;
    }

    @Override
    public void onMessageReceived(WorkflowState nextState) {
        // The state is wrapped in a new progress-update intent so the caller receives it as result
        // data.
        Intent extras = BroadcastIntents.createProgressUpdate(nextState);
        view.finishWithResult(extras, 4);
    }

    @Override
    public void onSessionClosed() {
        view.finishWithCode(6);
    }

    @Override
    public void onSessionCancelled() {
        view.finishWithCode(2);
    }

    @Override
    public void onSessionEnded() {
        view.finishWithCode(1);
    }

    @Override
    public void onChatUpdated() {
        view.refreshMessages();
    }

    @Override
    public void start() {
        // do nothing...
    }

    @Override
    public void stop() {
        // do nothing...
    }
}
