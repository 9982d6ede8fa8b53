/*
 * Names two channels, EMAIL and SMS.
 */
package de.belviria.ident.core.io.endpoint;

public enum ActiveTanChannel {

    EMAIL,

    SMS
}
