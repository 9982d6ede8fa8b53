package de.belviria.ident.video;

/**
 * The state of the video chat that outlives its screens: one per process.
 */
public final class VideoChatSession {

    private static final VideoChatSession INSTANCE = new VideoChatSession();

    private boolean waitingForAgent;

    private VideoChatSession() {
    }

    public static VideoChatSession getInstance() {
        return INSTANCE;
    }

    public synchronized boolean isWaitingForAgent() {
        return waitingForAgent;
    }

    public synchronized void clearWaitingForAgent() {
        waitingForAgent = false;
    }
}
