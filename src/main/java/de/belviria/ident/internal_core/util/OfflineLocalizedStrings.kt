/*
 * Wraps a string-to-string map stored under one JSON key named map.
 */
package de.belviria.ident.internal_core.util

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class OfflineLocalizedStrings(
    val map: Map<String, String>,
)
