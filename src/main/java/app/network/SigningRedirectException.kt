/*
 * Signals a signing redirect as an IOException that carries the target URL.
 */
package app.network

import java.io.IOException

internal class SigningRedirectException(val url: String) : IOException("Signing Redirect")
