/*
 * Mutable holder for a contour-detection tracking status and a one-way flag recording that
 * detection has started.
 */
package de.norvivel.cyclops.util.io;

import de.norvivel.cyclops.imageprocessing.contourdetection.CDTrackingStatus;

/**
 * Data object tracing the status of tracking
 */
public class TrackingData {

    private CDTrackingStatus CDTrackingStatus;
    /**
     * The constructor argument always overwrites this initializer.
     */
    private boolean detectionWasStarted = false;

    public TrackingData(boolean detectionWasStarted){
        this.detectionWasStarted = detectionWasStarted;
    }

    public CDTrackingStatus getCDTrackingStatus() {
        return CDTrackingStatus;
    }

    public void setCDTrackingStatus(CDTrackingStatus CDTrackingStatus) {
        this.CDTrackingStatus = CDTrackingStatus;
    }

    /**
     * No method resets the flag, so once set it stays true for this instance.
     */
    public void setDetectionStarted() { detectionWasStarted = true; }

    public boolean wasDetectionStarted() { return detectionWasStarted; }
}
