/*
 * Turns a Throwable into the error the app should surface. Host lookup failures, timeouts and TLS
 * failures become a GeneralError with a localized message and a Type. An EOFException becomes a
 * new EndOfStreamException, and anything else is returned as it is. The class implements
 * (Throwable) -> Throwable, so it can be passed wherever a plain mapping function is expected.
 */
package de.belviria.ident.reporting

import android.content.Context
import de.peldelia.postident.R
import network.EndOfStreamException
import java.io.EOFException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.TimeoutException
import javax.net.ssl.SSLException
import javax.net.ssl.SSLHandshakeException
import javax.net.ssl.SSLPeerUnverifiedException

// Maps network exceptions to errors with a user-facing message; other errors pass through unchanged.
class ErrorMapper(private val context: Context) : (Throwable) -> Throwable {
    /**
     * Branches are tested from top to bottom and the first matching type wins. The original
     * exception is not passed into the GeneralError that replaces it.
     */
    override fun invoke(err: Throwable) =
        when (err) {
            is UnknownHostException -> {
                GeneralError(context.getString(R.string.err_dialog_no_connection_text), GeneralError.Type.NO_CONNECTION)
            }

            is SocketTimeoutException, is TimeoutException -> {
                GeneralError(context.getString(R.string.err_dialog_technical_error), GeneralError.Type.SERVER_ERROR)
            }

            is SSLHandshakeException, is SSLPeerUnverifiedException, is SSLException -> {
                GeneralError(context.getString(R.string.err_dialog_ssl_error_text), GeneralError.Type.SSL_ERROR)
            }

            is EOFException -> EndOfStreamException()
            else -> err
        }
}
