package de.belviria.ident.video.state;

import de.belviria.ident.video.service.models.response.FromServer;
import de.belviria.ident.video.service.server.WorkflowState;

import java.util.EnumMap;
import java.util.Map;

/**
 * Hands what the server sent during the call (the ID card data, TAN results) to the screen of the
 * workflow state it belongs to. The last message of each state is kept, so a screen registering
 * after it arrived still gets it. Used on the main thread only.
 */
public class ServerStateDispatcher {

    private final Map<WorkflowState, ResponseListener> listeners = new EnumMap<>(WorkflowState.class);
    private final Map<WorkflowState, FromServer> lastMessages = new EnumMap<>(WorkflowState.class);

    @SuppressWarnings("unchecked")
    public void registerListener(WorkflowState state, ResponseListener listener) {
        listeners.put(state, listener);
        FromServer last = lastMessages.get(state);
        if (last != null) {
            listener.onServerMessage(last);
        }
    }

    public void unregisterListener(WorkflowState state) {
        listeners.remove(state);
    }

    /** As {@link #registerListener}. */
    public void addResponseListener(WorkflowState state, ResponseListener listener) {
        registerListener(state, listener);
    }

    /** As {@link #unregisterListener}. */
    public void removeResponseListener(WorkflowState state) {
        unregisterListener(state);
    }

    @SuppressWarnings("unchecked")
    public void dispatch(WorkflowState state, FromServer message) {
        lastMessages.put(state, message);
        ResponseListener listener = listeners.get(state);
        if (listener != null) {
            listener.onServerMessage(message);
        }
    }

    /** Forgets the listeners and messages of the call that ended. */
    public void clear() {
        listeners.clear();
        lastMessages.clear();
    }
}
