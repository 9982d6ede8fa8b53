/*
 * Converts a Parameter to and from a JSON object with the keys "sspList" and "uploadPath", handing
 * each value to the Moshi adapter for its type. Reading accepts the keys in any order, skips
 * unknown names, and throws if either value is null or absent. Writing always emits both keys in
 * fixed order and rejects a null Parameter.
 */
package de.belviria.ident.internal_video.ui

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import de.belviria.ident.internal_core.rest.SelfServicePhotoDto

internal class ParameterJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Parameter>() {
  /**
   * selectName returns 0 for "sspList", 1 for "uploadPath" and -1 for any other name, matching the
   * branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("sspList", "uploadPath")

  private val nullableListOfSelfServicePhotoDtoAdapter:
      JsonAdapter<List<SelfServicePhotoDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, SelfServicePhotoDto::class.java),
      emptySet(), "sspList")

  private val nullableStringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "uploadPath")

  override fun fromJson(reader: JsonReader): Parameter? {
    var sspList: List<SelfServicePhotoDto>? = null
    var uploadPath: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null throws at once. If a key repeats, the later value overwrites the
        // earlier one.
        0 -> sspList = nullableListOfSelfServicePhotoDtoAdapter.fromJson(
            reader) ?: throw Util.unexpectedNull("sspList", "sspList", reader)
        1 -> uploadPath = nullableStringAdapter.fromJson(
            reader) ?: throw Util.unexpectedNull("uploadPath", "uploadPath", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing keys are reported only after the whole object has been consumed.
    return Parameter(
        sspList = sspList ?: throw Util.missingProperty("sspList", "sspList", reader),
        uploadPath = uploadPath ?: throw Util.missingProperty("uploadPath", "uploadPath", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: Parameter?) {
    if (value_ == null) {
      // A null Parameter is refused instead of being written as JSON null.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("sspList")
    nullableListOfSelfServicePhotoDtoAdapter.toJson(writer, value_.sspList)
    writer.name("uploadPath")
    nullableStringAdapter.toJson(writer, value_.uploadPath)
    writer.endObject()
  }

  /**
   * The capacity of 31 equals the result's length: 21 characters of prefix, 9 of "Parameter" and 1
   * for the closing parenthesis.
   */
  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("Parameter").append(')') }
}
