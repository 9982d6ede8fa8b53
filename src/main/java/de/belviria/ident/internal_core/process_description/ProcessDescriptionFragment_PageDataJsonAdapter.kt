/*
 * Reads and writes PageData as a JSON object with the keys title and drawableRes, using adapters
 * that Moshi supplies for String and Int. fromJson takes keys in any order, skips unknown ones and
 * lets a later duplicate overwrite an earlier one. Title may be absent or null, but drawableRes
 * must be present and non-null. toJson always writes both keys, with title as null when it has
 * none.
 */
package de.belviria.ident.internal_core.process_description

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import de.belviria.ident.internal_core.process_description.ProcessDescriptionFragment.PageData

internal class ProcessDescriptionFragment_PageDataJsonAdapter(moshi: Moshi) :
    JsonAdapter<PageData>() {
  /**
   * selectName returns a key's index in this list, so 0 is title, 1 is drawableRes and -1 is any
   * other key, matching the branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title", "drawableRes")

  private val nullableStringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "title")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "drawableRes")

  override fun toString(): String = "GeneratedJsonAdapter(ProcessDescriptionFragment.PageData)"

  override fun fromJson(reader: JsonReader): PageData {
    var title: String? = null
    var drawableRes: Int? = null
    reader.beginObject()
    should@ while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> title = nullableStringAdapter.fromJson(reader)
        1 -> drawableRes = intAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("drawableRes", "drawableRes", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PageData(
        title = title,
        drawableRes = drawableRes ?: throw Util.missingProperty("drawableRes", "drawableRes",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: PageData?) {
    if (value_ == null) {
      // Null is refused here, so a caller must wrap this adapter with nullSafe() to write a null
      // PageData.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("drawableRes")
    intAdapter.toJson(writer, value_.drawableRes)
    writer.endObject()
  }
}
