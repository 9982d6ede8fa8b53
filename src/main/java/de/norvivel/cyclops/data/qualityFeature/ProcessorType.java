/*
 * Kinds of quality processor; parcels store these by ordinal position.
 */
package de.norvivel.cyclops.data.qualityFeature;

public enum ProcessorType {
    BLUR,
    CONTOUR_DETECTION,
    MRZ
}
