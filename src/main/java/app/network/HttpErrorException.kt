/*
 * Carries the HTTP status code and optional error details as an IOException.
 */
package app.network

import java.io.IOException

internal class HttpErrorException(
    val code: Int,
    override val message: String,
    val details: String?,
) : IOException(message)
