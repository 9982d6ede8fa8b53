/*
 * Tracks contour-detection guidance. Each setStatus call moves the current status into lastStatus
 * before storing the new one, so lastStatus stays null until the second call. A separate success
 * flag starts false.
 */
package de.norvivel.cyclops.imageprocessing;

import de.norvivel.cyclops.imageprocessing.contourdetection.CDUserGuidance;

public class UserGuidance {
    private CDUserGuidance status;
    private CDUserGuidance lastStatus;

    private boolean detectionWasSuccessful = false;

    public CDUserGuidance getLastStatus() {
        return lastStatus;
    }

    public CDUserGuidance getStatus() {
        return status;
    }

    public void setDetectionWasSuccessful(boolean detectionWasSuccessful) {
        this.detectionWasSuccessful = detectionWasSuccessful;
    }

    public void setStatus(CDUserGuidance status) {
        this.lastStatus = this.status;
        this.status = status;
    }

    public boolean wasDetectionSuccessful() {
        return detectionWasSuccessful;
    }
}
