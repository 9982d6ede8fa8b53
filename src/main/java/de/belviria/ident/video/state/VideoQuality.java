package de.belviria.ident.video.state;

/**
 * The rating of the connection test, kept as PREF_NETWORK_QUALITY for the call.
 */
public enum VideoQuality {
    LOW, MEDIUM, HIGH
}
