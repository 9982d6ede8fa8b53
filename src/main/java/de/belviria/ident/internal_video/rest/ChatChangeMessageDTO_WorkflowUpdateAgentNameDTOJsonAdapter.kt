/*
 * Maps the JSON object {"workflowUpdateAgentName": string} onto WorkflowUpdateAgentNameDTO, where
 * the JSON key and the Kotlin property share one name. fromJson makes one pass over the keys,
 * keeps the last matching string, skips all others and requires the name at the end; toJson writes
 * that one key back.
 */
package de.belviria.ident.internal_video.rest

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import de.belviria.ident.internal_video.rest.ChatChangeMessageDTO.WorkflowUpdateAgentNameDTO

public class ChatChangeMessageDTO_WorkflowUpdateAgentNameDTOJsonAdapter(moshi: Moshi) :
    JsonAdapter<WorkflowUpdateAgentNameDTO>() {
  private val options: JsonReader.Options = JsonReader.Options.of("workflowUpdateAgentName")

  private val agentNameAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "workflowUpdateAgentName")

  override fun fromJson(reader: JsonReader): WorkflowUpdateAgentNameDTO {
    var agentName: String? = null
    reader.beginObject()

    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An empty string passes through unchanged; only a JSON null is rejected here.
          agentName = agentNameAdapter.fromJson(reader)
               ?: throw Util.unexpectedNull("workflowUpdateAgentName", "workflowUpdateAgentName",
                   reader)
        }
        -1 -> {
          // Unknown property: skip it
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"other": 1, "workflowUpdateAgentName": "A"} skips other and yields the name
    // "A", while {} throws a missing-property error.
    return WorkflowUpdateAgentNameDTO(
        workflowUpdateAgentName = agentName ?: throw Util.missingProperty("workflowUpdateAgentName",
            "workflowUpdateAgentName", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: WorkflowUpdateAgentNameDTO?) {
    if (value == null) {
      // A null DTO is refused; callers that need null output must use this adapter's nullSafe()
      // wrapper.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("workflowUpdateAgentName")
    agentNameAdapter.toJson(writer, value.workflowUpdateAgentName)
    writer.endObject()
  }

  /**
   * The capacity 69 is the 21 characters of "GeneratedJsonAdapter(", plus the 47 of the type name,
   * plus the closing parenthesis.
   */
  override fun toString(): String = buildString(69) {
      append("GeneratedJsonAdapter(").append("ChatChangeMessageDTO.WorkflowUpdateAgentNameDTO")
      .append(')') }
}
