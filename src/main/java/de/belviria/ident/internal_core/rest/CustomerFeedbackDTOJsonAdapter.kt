/*
 * Converts CustomerFeedbackDTO to and from JSON. It uses three member adapters: a string adapter
 * shared by the three text fields, and adapters resolved through Moshi for InteractionDTO and the
 * nested StoreCommentDTO. All five members are optional, so fromJson leaves absent members null,
 * skips unknown ones and throws no missing-property error. A storeComment object without threshold
 * still fails, inside the nested adapter, even though storeComment itself is optional.
 */
package de.belviria.ident.internal_core.rest

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CustomerFeedbackDTOJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CustomerFeedbackDTO>() {
  private val options: JsonReader.Options = JsonReader.Options.of("commentHeader", "commentHint",
      "description", "continueButton", "storeComment")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(
      String::class.java, emptySet(),
      "commentHeader")

  /**
   * This adapter is obtained from Moshi rather than built here, so parsing continueButton follows
   * whatever adapter Moshi resolves for InteractionDTO.
   */
  private val interactionDTOAdapter: JsonAdapter<InteractionDTO?> =
      moshi.adapter(InteractionDTO::class.java, emptySet(), "continueButton")

  /**
   * Any exception raised while reading the storeComment object propagates out of this class's
   * fromJson unchanged.
   */
  private val storeCommentDTOAdapter: JsonAdapter<CustomerFeedbackDTO.StoreCommentDTO?> =
      moshi.adapter(CustomerFeedbackDTO.StoreCommentDTO::class.java, emptySet(), "storeComment")

  override fun fromJson(reader: JsonReader): CustomerFeedbackDTO {
    var commentHeader: String? = null
    var commentHint: String? = null
    var description: String? = null
    var continueButton: InteractionDTO? = null
    var storeComment: CustomerFeedbackDTO.StoreCommentDTO? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> commentHeader = stringAdapter.fromJson(reader)
        1 -> commentHint = stringAdapter.fromJson(reader)
        2 -> description = stringAdapter.fromJson(reader)
        3 -> continueButton = interactionDTOAdapter.fromJson(reader)
        // For example, {"storeComment":{"threshold":3},"x":1} leaves the three strings and
        // continueButton null, sets storeComment to a StoreCommentDTO with threshold 3, and skips
        // x.
        4 -> storeComment = storeCommentDTOAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return CustomerFeedbackDTO(
        commentHeader = commentHeader,
        commentHint = commentHint,
        description = description,
        continueButton = continueButton,
        storeComment = storeComment
    )
  }

  override fun toJson(writer: JsonWriter, value: CustomerFeedbackDTO?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All five names are written in a fixed order. Null members are handed to their adapters
    // rather than being left out here.
    writer.beginObject()
    writer.name("commentHeader")
    stringAdapter.toJson(writer, value.commentHeader)
    writer.name("commentHint")
    stringAdapter.toJson(writer, value.commentHint)
    writer.name("description")
    stringAdapter.toJson(writer, value.description)
    writer.name("continueButton")
    interactionDTOAdapter.toJson(writer, value.continueButton)
    writer.name("storeComment")
    storeCommentDTOAdapter.toJson(writer, value.storeComment)
    writer.endObject()
  }

  override fun toString(): String = buildString(41) {
    append("GeneratedJsonAdapter(").append("CustomerFeedbackDTO").append(')')
  }
}
