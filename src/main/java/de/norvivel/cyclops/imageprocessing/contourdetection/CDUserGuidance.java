package de.norvivel.cyclops.imageprocessing.contourdetection;

/**
 * What the user is told while a document is looked for in the picture.
 */
public enum CDUserGuidance {
    MRZ_FOUND,
    MRZ_NOT_FOUND,
    MRZ_READER_NOT_OPERATIONAL,
    SEARCHING_FOR_DOCUMENT
}
