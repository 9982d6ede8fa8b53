package de.belviria.ident.network.client;

import java.io.IOException;

/**
 * Tells failures of the connection from answers of the server.
 */
public final class NetworkErrors {

    private NetworkErrors() {
    }

    /** True when the request got no answer (no connection, timeout, broken transfer). */
    public static boolean isNetworkError(Throwable throwable) {
        return throwable instanceof IOException;
    }
}
