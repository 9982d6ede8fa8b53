/*
 * An IOException whose Type tells callers which kind of failure occurred.
 */
package de.belviria.ident.reporting

import java.io.IOException

class GeneralError(message: String?, val type: Type) : IOException(message) {
    enum class Type {
        DEFAULT, NO_CONNECTION, SSL_ERROR, SERVER_ERROR
    }
}
