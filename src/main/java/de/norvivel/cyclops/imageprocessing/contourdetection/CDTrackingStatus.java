package de.norvivel.cyclops.imageprocessing.contourdetection;

/**
 * How the contour detection of a picture ended: the document was found, not found, or the
 * processing ran out of memory.
 */
public enum CDTrackingStatus {
    SUCCESS,
    FAILURE,
    OOM
}
