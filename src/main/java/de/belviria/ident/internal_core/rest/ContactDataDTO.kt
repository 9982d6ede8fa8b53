/*
 * Holds the list of data fields sent under the JSON member "contactData".
 */
package de.belviria.ident.internal_core.rest

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ContactDataDTO(
  @Json(name="contactData") val contactDataList: List<DataFieldDTO>
)
