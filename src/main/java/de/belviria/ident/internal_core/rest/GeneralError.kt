/*
 * Carries an optional error message and a Type category as an IOException; the one-argument
 * constructor picks Type.DEFAULT.
 */
package de.belviria.ident.internal_core.rest

import java.io.IOException

class GeneralError(val errorMessage: String?, val type: Type) : IOException() {
    constructor(errorMessage: String?) : this(errorMessage, Type.DEFAULT)

    enum class Type {
        DEFAULT,
        NO_CONNECTION,
        SSL_ERROR,
        SERVER_ERROR,
        INTERFACE_KEY,
    }
}
