/*
 * Converts a thrown exception into the error the app shows. The mapper is a plain function object,
 * so it can be passed wherever a (Throwable) -> Throwable is expected.
 */
package de.belviria.ident.internal_core.rest

import network.ConnectionClosedException
import app.support.ErrorMessages
import de.peldelia.postident.R

// Maps low-level network failures to user-facing errors; anything else is passed through unchanged.
internal object NetworkErrorMapper : (Throwable) -> Throwable {

    /**
     * Branches are tried top to bottom and the first matching type wins. Any other error is
     * returned as the same instance.
     */
    override fun invoke(err: Throwable): Throwable {
       return when {
            err is java.net.UnknownHostException -> GeneralError(
                errorText = ErrorMessages.text(R.string.err_dialog_no_connection_text),
                type = GeneralError.Type.NO_CONNECTION
            )
            // Socket read timeouts and concurrent timeouts both count as a server error, not as a
            // missing connection.
            err is java.net.SocketTimeoutException || err is java.util.concurrent.TimeoutException -> GeneralError(
                errorText = ErrorMessages.text(R.string.err_dialog_technical_error),
                type = GeneralError.Type.SERVER_ERROR
            )
           // SSLHandshakeException and SSLPeerUnverifiedException both extend SSLException, so any
           // SSLException lands here.
           err is javax.net.ssl.SSLHandshakeException || err is javax.net.ssl.SSLPeerUnverifiedException || err is javax.net.ssl.SSLException -> GeneralError(
               errorText = ErrorMessages.text(R.string.err_dialog_ssl_error_text),
               type = GeneralError.Type.SSL_ERROR
           )
            // An unexpected end of stream becomes ConnectionClosedException instead of a
            // GeneralError.
            err is java.io.EOFException -> ConnectionClosedException()
            else -> err
        }
    }
}
