/*
 * Converts AutoAttemptUserFrontendCreateRequestDTO to and from JSON by handing its single nested
 * object to the AutoAttemptUserFrontendDTO adapter obtained from Moshi. The one property has no
 * default, so fromJson needs no mask or reflection and always calls the constructor directly.
 */
package de.belviria.ident.internal_core.rest

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class AutoAttemptUserFrontendCreateRequestDTOJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AutoAttemptUserFrontendCreateRequestDTO>() {
  private val options: JsonReader.Options = JsonReader.Options.of("autoAttemptUserFrontend")

  private val autoAttemptUserFrontendDTOAdapter: JsonAdapter<AutoAttemptUserFrontendDTO> =
      moshi.adapter<AutoAttemptUserFrontendDTO>(AutoAttemptUserFrontendDTO::class.java,
      emptySet(), "autoAttemptUserFrontend")

  /**
   * 61 is the exact length: 21 for the prefix, 39 for the class name and 1 for the parenthesis.
   */
  override fun toString(): String = buildString(61) {
    append("GeneratedJsonAdapter(").append("AutoAttemptUserFrontendCreateRequestDTO").append(')')
  }

  override fun fromJson(reader: JsonReader): AutoAttemptUserFrontendCreateRequestDTO? {

      // initialize properties
    var autoAttemptUserFrontend: AutoAttemptUserFrontendDTO? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // autoAttemptUserFrontend de.belviria.ident.internal_core.rest.AutoAttemptUserFrontendDTO
          autoAttemptUserFrontend =  autoAttemptUserFrontendDTOAdapter.fromJson(reader) ?: run {
              throw Util.unexpectedNull( "autoAttemptUserFrontend", "autoAttemptUserFrontend", reader)
          }

        }

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AutoAttemptUserFrontendCreateRequestDTO(
        autoAttemptUserFrontend = autoAttemptUserFrontend ?: throw Util.missingProperty(
            "autoAttemptUserFrontend", "autoAttemptUserFrontend", reader)
    )
  }

  /**
   * Writes the single key with its nested object; a null request is rejected rather than encoded.
   */
  override fun toJson(writer: JsonWriter, value_: AutoAttemptUserFrontendCreateRequestDTO?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("autoAttemptUserFrontend")
    autoAttemptUserFrontendDTOAdapter.toJson(writer, value_.autoAttemptUserFrontend)
    writer.endObject()
  }
}
