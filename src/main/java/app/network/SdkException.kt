/*
 * Pairs an optional user message with an SDK result code as an IOException.
 */
package app.network

import de.belviria.ident.internal_core.SdkResultCodes
import java.io.IOException

internal class SdkException(
    override val userMessage: String?,
    val resultCode: SdkResultCodes,
) : IOException(userMessage), ErrorMessageProvider
