/*
 * Reads and writes JalmeNexData as a JSON object with string fields caseId, attemptId and autoId.
 * fromJson accepts the fields in any order, skips unknown names, and throws on null or missing
 * values; toJson writes all three in a fixed order.
 */
package de.belviria.ident.internal_autoid.ui

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class JalmeNexDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<JalmeNexData>() {
  /**
   * selectName returns each name's index in this list, so the cases 0, 1 and 2 in fromJson depend
   * on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("caseId", "attemptId", "autoId")

  /**
   * One String adapter serves all three fields.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "caseId")

  public override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("JalmeNexData").append(')') }

  public override fun fromJson(reader: JsonReader): JalmeNexData {
    var caseId: String? = null
    var attemptId: String? = null
    var autoId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // E.g. for {"autoId":"x","extra":1} this gives 2 for autoId and -1 for extra, which is
      // skipped.
      when (reader.selectName(options)) {
        0 -> caseId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("caseId",
            "caseId", reader)
        1 -> attemptId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("attemptId",
            "attemptId", reader)
        2 -> autoId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("autoId",
            "autoId", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A field absent from the object leaves its local null and throws here, only after the whole
    // object has been read.
    return JalmeNexData(
        caseId = caseId ?: throw Util.missingProperty("caseId", "caseId", reader),
        attemptId = attemptId ?: throw Util.missingProperty("attemptId", "attemptId", reader),
        autoId = autoId ?: throw Util.missingProperty("autoId", "autoId", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: JalmeNexData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("caseId")
    stringAdapter.toJson(writer, value_.caseId)
    writer.name("attemptId")
    stringAdapter.toJson(writer, value_.attemptId)
    writer.name("autoId")
    stringAdapter.toJson(writer, value_.autoId)
    writer.endObject()
  }
}
