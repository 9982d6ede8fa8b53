/*
 * Reads and writes ContactDataDTO as a JSON object whose single required member "contactData"
 * holds an array of DataFieldDTO objects. Each element is converted by the list adapter that Moshi
 * resolves for List<DataFieldDTO>, so errors inside elements come from there. Unknown members are
 * skipped. An absent or null list throws.
 */
package de.belviria.ident.internal_core.rest

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ContactDataDTOJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ContactDataDTO>() {
  private val options: JsonReader.Options = JsonReader.Options.of("contactData")

  /**
   * A parameterized type is built because a plain class literal would lose the element type. With
   * it, Moshi can resolve an adapter for the DataFieldDTO elements.
   */
  private val contactDataListAdapter: JsonAdapter<List<DataFieldDTO>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, DataFieldDTO::class.java),
          emptySet(), "contactDataList")

  override fun fromJson(reader: JsonReader): ContactDataDTO {
    var contactDataList: List<DataFieldDTO>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Error messages carry both names, the Kotlin property contactDataList and the JSON member
        // contactData, so a failure can be traced from either side.
        0 -> contactDataList = contactDataListAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("contactDataList", "contactData", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ContactDataDTO(
        contactDataList = contactDataList ?:
            throw Util.missingProperty("contactDataList", "contactData", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: ContactDataDTO?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("contactData")
    contactDataListAdapter.toJson(writer, value.contactDataList)
    writer.endObject()
  }

  override fun toString(): String = buildString(36) {
    append("GeneratedJsonAdapter(").append("ContactDataDTO").append(')')
  }
}
