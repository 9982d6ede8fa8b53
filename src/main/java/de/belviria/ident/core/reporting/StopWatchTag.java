package de.belviria.ident.core.reporting;

/**
 * Used to uniquely identify a timer that tracks a certain state.
 * The name has no functional purpose.
 *
 */
public enum StopWatchTag {
    /**
     * Used as a HashMap key in StopWatch. Each constant allows one running interval at a time.
     */
    CONNECTION,
    WAITING_ROOM
}
