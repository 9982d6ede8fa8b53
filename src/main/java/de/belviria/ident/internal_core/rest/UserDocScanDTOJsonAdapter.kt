/*
 * Converts UserDocScanDTO objects to and from JSON objects using adapters obtained from the Moshi
 * instance given to the constructor. fromJson reads keys in any order into local nullable
 * variables, matching each key by its position in options, and only then builds the DTO. toJson
 * writes all seven keys in a fixed order. The integer fields and userStepStatusCode accept JSON
 * null, but documentType treats an absent key differently from an explicit null.
 */
package de.belviria.ident.internal_core.rest

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class UserDocScanDTOJsonAdapter(
  moshi: Moshi
) : JsonAdapter<UserDocScanDTO>() {
  /**
   * selectName returns a key's position in this list, so reordering the names requires renumbering
   * the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "index", "imagesRequired",
      "docImage1MediaRecordId", "docImage2MediaRecordId", "userStepStatusCode", "documentType")

  /**
   * One nullable Int adapter serves all five integer fields, and it yields null for a JSON null.
   */
  private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "id")

  private val userStepStatusAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "userStepStatusCode")

  private val documentTypeAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "documentType")

  override fun fromJson(reader: JsonReader): UserDocScanDTO {
    var id: Int? = null
    var index: Int? = null
    var imagesRequired: Int? = null
    var docImage1MediaRecordId: Int? = null
    var docImage2MediaRecordId: Int? = null
    var userStepStatusCode: String? = null
    var documentType: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = intAdapter.fromJson(reader)
        1 -> index = intAdapter.fromJson(reader)
        2 -> imagesRequired = intAdapter.fromJson(reader)
        3 -> docImage1MediaRecordId = intAdapter.fromJson(reader)
        4 -> docImage2MediaRecordId = intAdapter.fromJson(reader)
        5 -> userStepStatusCode = userStepStatusAdapter.fromJson(reader)
        // An explicit null here throws, while a missing key falls back to "iddoc_card" when the
        // DTO is built. So {"documentType":null} fails, but {} gives "iddoc_card".
        6 -> documentType = documentTypeAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("documentType", "documentType", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The name and its value are both skipped, so the next hasNext and selectName calls
          // start at the following key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Integer and status fields missing from the input stay null in the result.
    return UserDocScanDTO(
        id = id,
        index = index,
        imagesRequired = imagesRequired,
        docImage1MediaRecordId = docImage1MediaRecordId,
        docImage2MediaRecordId = docImage2MediaRecordId,
        userStepStatusCode = userStepStatusCode,
        documentType = documentType ?: "iddoc_card"
    )
  }

  /**
   * Null values are passed to the writer as nulls, so whether those keys appear in the output
   * depends on the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value: UserDocScanDTO?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value.id)
    writer.name("index")
    intAdapter.toJson(writer, value.index)
    writer.name("imagesRequired")
    intAdapter.toJson(writer, value.imagesRequired)
    writer.name("docImage1MediaRecordId")
    intAdapter.toJson(writer, value.docImage1MediaRecordId)
    writer.name("docImage2MediaRecordId")
    intAdapter.toJson(writer, value.docImage2MediaRecordId)
    writer.name("userStepStatusCode")
    userStepStatusAdapter.toJson(writer, value.userStepStatusCode)
    writer.name("documentType")
    documentTypeAdapter.toJson(writer, value.documentType)
    writer.endObject()
  }

  /**
   * The capacity is 21 characters for the prefix, plus 14 for the type name, plus 1 for the
   * closing parenthesis, which is 36.
   */
  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("UserDocScanDTO").append(')')
    }
}
