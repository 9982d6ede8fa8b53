package de.belviria.ident.internal_autoid.ui

import com.squareup.moshi.JsonClass

/**
 * Moshi handles this through JalmeNexDataJsonAdapter; all three fields are required.
 */
@JsonClass(generateAdapter = true)
data class JalmeNexData(
    val caseId: String,
    val attemptId: String,
    val autoId: String)
