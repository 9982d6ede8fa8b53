/*
 * Holds feedback texts, an optional continue InteractionDTO and an optional StoreCommentDTO. Every
 * outer member may be missing, but inside StoreCommentDTO the integer threshold is required.
 */
package de.belviria.ident.internal_core.rest

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CustomerFeedbackDTO(
  @Json(name = "commentHeader") val commentHeader: String?,
  @Json(name = "commentHint") val commentHint: String?,
  @Json(name = "description") val description: String?,
  @Json(name = "continueButton") val continueButton: InteractionDTO?,
  @Json(name = "storeComment") val storeComment: StoreCommentDTO?,
) {
  @JsonClass(generateAdapter = true)
  data class StoreCommentDTO(
    @Json(name = "threshold") val threshold: Int
  )
}
