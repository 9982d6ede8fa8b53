package de.belviria.ident.core.reporting;

import de.belviria.ident.logging.Logger;

import java.util.HashMap;

/**
 * Implements a stopwatch that allows time measuring.
 */
public class StopWatch {
    private static final String TAG = StopWatch.class.getSimpleName();
    /**
     * Keyed by tag, so each tag has at most one running interval.
     */
    private final HashMap<StopWatchTag, Long> recordedTimes;

    private final Logger mLogger;

    public StopWatch(final Logger logger) {
        this.mLogger = logger;
        this.recordedTimes = new HashMap<>();
    }

    /**
     * A second start for a running tag is ignored, and the first start time stands.
     */
    public void start(final StopWatchTag tag) {
        if (recordedTimes.containsKey(tag)) {
            return;
        }
        recordedTimes.put(tag, System.currentTimeMillis());
    }

    /**
     * Stop measuring a time interval. Don't stop if it was never started.
     * Returns time in seconds.
     *
     * @return duration in seconds, or null if the interval was never started
     */
    public Double stop(final StopWatchTag tag) {
        if (!recordedTimes.containsKey(tag)) {
            return null;
        }

        final long current = recordedTimes.get(tag);
        final long timeNow = System.currentTimeMillis();
        // Removing the tag lets it be started again. A second stop without a new start returns
        // null.
        recordedTimes.remove(tag);

        // Wall-clock milliseconds turned into seconds. Example: 2500 ms gives 2.5.
        return ((timeNow - current) / 1000.0d);
    }
}
