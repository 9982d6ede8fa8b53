/*
 * Turns low-level connection failures into GeneralError values with localized dialog text, so
 * callers of the agent client can tell a missing connection from a timeout.
 */
package de.belviria.ident.internal_core.rest

import app.support.ErrorMessages
import de.peldelia.postident.R
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.TimeoutException

/**
 * Error mapper for the agent client.
 */
object ConnectionErrorMapper : (Throwable) -> Throwable {
    /**
     * An unknown host becomes NO_CONNECTION, and either timeout type becomes SERVER_ERROR. Any
     * other throwable is returned unchanged.
     */
    override fun invoke(err: Throwable): Throwable {
        return when (err) {
            is UnknownHostException -> GeneralError(
                ErrorMessages.getString(R.string.err_dialog_no_connection_text),
                GeneralError.Type.NO_CONNECTION
            )
            is SocketTimeoutException, is TimeoutException -> GeneralError(
                ErrorMessages.getString(R.string.err_dialog_technical_error),
                GeneralError.Type.SERVER_ERROR
            )
            else -> err
        }
    }
}
