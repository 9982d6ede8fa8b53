/*
 * Reads and writes OfflineCaseData as a JSON object with caseId and case keys. The string goes to
 * Moshi's String adapter and the nested case to whatever adapter Moshi resolves for
 * CaseResponseDTO. Keys are matched by their position in options, so the 0 and 1 branches must
 * stay in step with the order given to Options.of.
 */
package de.belviria.ident.internal_core.util

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import de.belviria.ident.internal_core.rest.CaseResponseDTO

internal class OfflineCaseDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<OfflineCaseData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("caseId", "case")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "caseId")

  private val caseAdapter: JsonAdapter<CaseResponseDTO> = moshi.adapter(CaseResponseDTO::class.java,
      emptySet(), "case")

  /**
   * 37 is 21 for the prefix, 15 for the class name and 1 for the parenthesis.
   */
  public override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("OfflineCaseData").append(')') }

  public override fun fromJson(reader: JsonReader): OfflineCaseData {
    var caseId: String? = null
    var caseResponse: CaseResponseDTO? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Both keys may appear in any order. A repeated key overwrites the earlier value, and any
      // key not in options is skipped together with its whole value.
      when (reader.selectName(options)) {
        0 -> caseId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("caseId",
            "caseId", reader)
        1 -> caseResponse = caseAdapter.fromJson(reader) ?: throw Util.unexpectedNull("case",
            "case", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return OfflineCaseData(
        caseId = caseId ?: throw Util.missingProperty("caseId", "caseId", reader),
        case = caseResponse ?: throw Util.missingProperty("case", "case", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: OfflineCaseData?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("caseId")
    stringAdapter.toJson(writer, value.caseId)
    writer.name("case")
    caseAdapter.toJson(writer, value.case)
    writer.endObject()
  }
}
