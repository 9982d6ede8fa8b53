package de.belviria.ident.network.connectivity;

/**
 * The kind of connection the device uses; its name is reported to the server.
 */
public enum NetworkType {
    WIFI,
    MOBILE,
    ETHERNET,
    UNKNOWN
}
