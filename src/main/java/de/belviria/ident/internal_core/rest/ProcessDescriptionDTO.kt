/*
 * Holds the title, subtitles, buttons, legal details and extra text of a process description.
 * Every property is nullable, so any key may be absent; the JSON key subtitles feeds the property
 * subtitle.
 */
package de.belviria.ident.internal_core.rest

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class ProcessDescriptionDTO(
    @Json(name = "title") public val title: String?,
    @Json(name = "subtitles") public val subtitle: List<String>?,
    @Json(name = "continueButton") public val continueButton: InteractionDTO?,
    @Json(name = "legalInfo") public val legalInfo: LegalInfoDTO?,
    @Json(name = "faqLink") public val faqLink: InteractionDTO?,
    @Json(name = "additionalInfo") public val additionalInfo: String?,
)
