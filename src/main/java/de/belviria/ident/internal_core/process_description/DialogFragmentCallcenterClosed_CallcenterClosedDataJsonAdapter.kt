/*
 * Converts CallcenterClosedData to and from a JSON object with two keys, using Moshi. Reading
 * matches each name against a prebuilt options table and hands the value to the nested adapter for
 * that field, skipping any unknown key. serviceCenterInfo must be present and non-null, while
 * backButtonText may be absent or null. Writing emits both keys in a fixed order.
 */
package de.belviria.ident.internal_core.process_description

import de.belviria.ident.internal_core.process_description.DialogFragmentCallcenterClosed.CallcenterClosedData
import de.belviria.ident.internal_core.rest.ServiceInfoDTO
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DialogFragmentCallcenterClosed_CallcenterClosedDataJsonAdapter(moshi: Moshi) : JsonAdapter<DialogFragmentCallcenterClosed.CallcenterClosedData>() {
  @JvmField
  val options: JsonReader.Options = JsonReader.Options.of("backButtonText", "serviceCenterInfo")

  @JvmField
  val stringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "backButtonText")

  @JvmField
  val serviceCenterInfoAdapter: JsonAdapter<ServiceInfoDTO> =
      moshi.adapter<ServiceInfoDTO>(ServiceInfoDTO::class.java, emptySet(), "serviceCenterInfo")

  override fun fromJson(reader: JsonReader): CallcenterClosedData {
    var backButtonText: String? = null
    var serviceCenterInfo: ServiceInfoDTO? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> backButtonText = stringAdapter.fromJson(reader)
        // An explicit JSON null fails at once, while an absent key is caught after the loop.
        1 -> serviceCenterInfo = serviceCenterInfoAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("serviceCenterInfo", "serviceCenterInfo", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return CallcenterClosedData(
        backButtonText = backButtonText,
        serviceCenterInfo = serviceCenterInfo ?: throw
            Util.missingProperty("serviceCenterInfo", "serviceCenterInfo", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: CallcenterClosedData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("backButtonText")
    stringAdapter.toJson(writer, value_.backButtonText)
    writer.name("serviceCenterInfo")
    serviceCenterInfoAdapter.toJson(writer, value_.serviceCenterInfo)
    writer.endObject()
  }

  public override fun toString(): String = buildString(73) {
      append("GeneratedJsonAdapter(").append("DialogFragmentCallcenterClosed.CallcenterClosedData")
          .append(')') }
}
