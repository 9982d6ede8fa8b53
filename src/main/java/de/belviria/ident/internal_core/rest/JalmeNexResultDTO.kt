package de.belviria.ident.internal_core.rest

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The response type of the auto-ident request.
 *
 * @property doc The document details of the identified document.
 * @property fields The document fields.
 */
@JsonClass(generateAdapter = true)
data class JalmeNexResultDTO(
        @Json(name = "doc") val doc: JalmeNexDocumentDTO,
        @Json(name = "fields") val fields: Array<JalmeNexDocumentField>?
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false

    other as JalmeNexResultDTO

    if (doc != other.doc) return false
    // The arrays are compared by content.
    if (!fields.contentEquals(other.fields)) return false

    return true
  }

  /**
   * A null fields array contributes 0, e.g. 31 * doc.hashCode() + 0. Content hashing stays
   * consistent with the content comparison in equals, because arrays with equal content always
   * have the same content hash.
   */
  override fun hashCode(): Int {
    var result = doc.hashCode()
    result = 31 * result + (fields?.contentHashCode() ?: 0)
    return result
  }
}
