package de.belviria.ident;

public final class AppConstants {

    /**
     * User name and password for the HTTP auth request in SigningFragment. Both are null, so every
     * reader gets null.
     */
    public static final String HTTP_AUTH_USERNAME = null;
    public static final String HTTP_AUTH_PASSWORD = null;
}
