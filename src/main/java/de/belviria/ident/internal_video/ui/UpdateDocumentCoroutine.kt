/*
 * Loads document data for the country and type currently chosen in the fragment's form items, then
 * applies it together with the given document number. The last lookup is cached on the fragment
 * and reused while both values stay equal. Any failure clears that cache and applies a null
 * document with an empty number.
 */
package de.belviria.ident.internal_video.ui

import de.belviria.ident.internal_core.rest.DocumentDataDto
import de.belviria.ident.internal_core.rest.RestClient
import de.belviria.ident.internal_video.ui.OCRUSAFragment.DocumentLookup
import kotlinx.coroutines.CoroutineScope
import util.DebugUtils

internal class UpdateDocumentCoroutine(
    private val fragment: OCRUSAFragment,
    private val documentNumber: String
) {
    suspend fun updateDocument(scope: CoroutineScope) {
        try {
            // A missing field gives null, so a cached lookup matches only if its stored value is
            // also null.
            val country = fragment.items.firstOrNull { it.data.name == "documentCountry" }?.value()
            val type = fragment.items.firstOrNull { it.data.name == "documentType" }?.value()
            // Reuse the last loaded document data while country and type are unchanged
            val cached = fragment.documentLookup?.takeIf { it.country == country && it.type == type }
            val documentData = cached?.document
                ?: RestClient.instance().get().url(fragment.documentDataUrl)
                    .addQueryParameter("country", country)
                    .addQueryParameter("type", type)
                    .executeUnit(DocumentDataDto::class)
                    .also {
                        // The also block runs only after executeUnit returns, so a failed request
                        // never stores a cache entry.
                        fragment.documentLookup = DocumentLookup(
                            country = country,
                            type = type,
                            document = it,
                        )
                    }
            fragment.applyDocument(documentData, documentNumber)
        } catch (e: Throwable) {
            // Clearing the cache makes the next call fetch again rather than reuse data tied to
            // the failed attempt.
            fragment.documentLookup = null
            DebugUtils.ensureActive(scope)
            fragment.applyDocument(null, "")
        }
    }
}
