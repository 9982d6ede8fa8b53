/*
 * Severity levels for the library; their ordinals are written into parcels.
 */
package de.norvivel.cyclops.data;

public enum LogLevel {
    DEBUG, INFO, ERROR
}
