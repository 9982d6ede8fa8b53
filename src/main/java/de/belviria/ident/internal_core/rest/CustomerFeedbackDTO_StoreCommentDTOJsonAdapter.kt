/*
 * Reads and writes the nested StoreCommentDTO as a JSON object with one required integer member,
 * "threshold". fromJson throws if threshold is absent or explicitly null and skips any other
 * member. toJson writes only that member.
 */
package de.belviria.ident.internal_core.rest

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CustomerFeedbackDTO_StoreCommentDTOJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CustomerFeedbackDTO.StoreCommentDTO>() {
  private val options: JsonReader.Options = JsonReader.Options.of("threshold")

  /**
   * Number parsing and validation happen in the Int adapter that Moshi resolves, not in this
   * class.
   */
  private val integerAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
      emptySet(), "threshold")

  override fun fromJson(reader: JsonReader): CustomerFeedbackDTO.StoreCommentDTO {
    // The local is a nullable Int so that absence can be told apart from 0. {"threshold":0} yields
    // threshold 0, while {} throws at construction below.
    var threshold: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit {"threshold":null} throws here, before the object ends, rather than at the
        // missing-property check.
        0 -> threshold = integerAdapter.fromJson(reader) ?: throw Util.unexpectedNull("threshold",
            "threshold", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return CustomerFeedbackDTO.StoreCommentDTO(
        threshold = threshold ?: throw Util.missingProperty("threshold", "threshold", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: CustomerFeedbackDTO.StoreCommentDTO?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("threshold")
    integerAdapter.toJson(writer, value.threshold)
    writer.endObject()
  }

  override fun toString(): String = buildString(57) {
    append("GeneratedJsonAdapter(").append("CustomerFeedbackDTO.StoreCommentDTO").append(')')
  }
}
