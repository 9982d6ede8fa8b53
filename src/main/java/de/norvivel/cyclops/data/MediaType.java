/*
 * Output media kinds; ordinals are parcelled and JPEG marks camera images.
 */
package de.norvivel.cyclops.data;

public enum MediaType {
    JPEG,MP4
}
