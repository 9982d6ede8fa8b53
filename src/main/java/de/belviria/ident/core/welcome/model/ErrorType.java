package de.belviria.ident.core.welcome.model;

/**
 * The states of the welcome screen's start: loading, ready, or what went wrong.
 */
public enum ErrorType {
    DEFAULT,
    INITIALIZE,
    NO_CONNECTION,
    TECHNICAL_ISSUES,
    SECURITY_ISSUES,
    SSL_ERROR
}
