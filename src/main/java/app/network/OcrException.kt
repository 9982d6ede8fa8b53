/*
 * Pairs a user-facing message with optional OCR error details as an IOException.
 */
package app.network

import de.belviria.ident.internal_core.rest.OcrErrorDto
import java.io.IOException

internal class OcrException(
    override val userMessage: String,
    val dto: OcrErrorDto?
) : IOException(userMessage), ErrorMessageProvider
