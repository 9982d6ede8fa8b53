/*
 * Reads and writes ProcessDescriptionData as a JSON object with the keys caseResponse,
 * pageDataList and method, handing each value to an adapter that Moshi supplies for its type.
 * fromJson takes keys in any order, skips unknown ones and keeps the last value of a repeated key.
 * All three keys are required, and a missing or null value ends in an error. toJson writes the
 * three keys in that fixed order.
 */
package de.belviria.ident.internal_core.process_description

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import de.belviria.ident.internal_core.process_description.ProcessDescriptionFragment.PageData
import de.belviria.ident.internal_core.process_description.ProcessDescriptionFragment.ProcessDescriptionData
import de.belviria.ident.internal_core.rest.CaseResponseDTO
import de.belviria.ident.internal_core.rest.IdentMethodDTO

internal class ProcessDescriptionFragment_ProcessDescriptionDataJsonAdapter(moshi: Moshi) :
    JsonAdapter<ProcessDescriptionData>() {
  /**
   * The order of the keys fixes the indices that selectName returns: 0 is caseResponse, 1 is
   * pageDataList, 2 is method and -1 is anything else.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("caseResponse", "pageDataList",
      "method")

  private val caseResponseDTOAdapter: JsonAdapter<CaseResponseDTO> =
      moshi.adapter(CaseResponseDTO::class.java, emptySet(), "caseResponse")

  /**
   * Built from the parameterized type List<PageData>, so each list element goes through whichever
   * adapter Moshi holds for PageData.
   */
  private val listOfPageDataAdapter: JsonAdapter<List<PageData>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, PageData::class.java), emptySet(),
      "pageDataList")

  private val identMethodDTOAdapter: JsonAdapter<IdentMethodDTO> =
      moshi.adapter(IdentMethodDTO::class.java, emptySet(), "method")

  override fun toString(): String =
      "GeneratedJsonAdapter(ProcessDescriptionFragment.ProcessDescriptionData)"

  override fun fromJson(reader: JsonReader): ProcessDescriptionData {
    var caseResponse: CaseResponseDTO? = null
    var pageDataList: List<PageData>? = null
    var method: IdentMethodDTO? = null
    reader.beginObject()
    should@ while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null fails here at once with the key's name, while an absent key is
        // only caught after the loop.
        0 -> caseResponse = caseResponseDTOAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("caseResponse", "caseResponse", reader)
        1 -> pageDataList = listOfPageDataAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("pageDataList", "pageDataList", reader)
        2 -> method = identMethodDTOAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("method", "method", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // The closing brace is consumed before the required fields are checked, so a missing-property
    // error is raised with the reader already past the object.
    reader.endObject()
    return ProcessDescriptionData(
        caseResponse = caseResponse ?: throw Util.missingProperty("caseResponse", "caseResponse",
            reader),
        pageDataList = pageDataList ?: throw Util.missingProperty("pageDataList", "pageDataList",
            reader),
        method = method ?: throw Util.missingProperty("method", "method", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ProcessDescriptionData?) {
    if (value_ == null) {
      // Null is refused, so a caller must wrap this adapter with nullSafe() to write null.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("caseResponse")
    caseResponseDTOAdapter.toJson(writer, value_.caseResponse)
    writer.name("pageDataList")
    listOfPageDataAdapter.toJson(writer, value_.pageDataList)
    writer.name("method")
    identMethodDTOAdapter.toJson(writer, value_.method)
    writer.endObject()
  }
}
