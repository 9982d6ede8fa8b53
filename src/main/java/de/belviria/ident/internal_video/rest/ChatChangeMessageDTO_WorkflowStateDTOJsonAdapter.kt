/*
 * Converts the JSON object {"workflowActiveState": ...} to and from WorkflowStateDTO, and leaves
 * the inner value to the adapter Moshi provides for WorkflowState. This outer adapter only frames
 * the object, skips unrelated keys and requires the state to be present and non-null. How the
 * state itself is spelled in JSON is decided by the inner adapter.
 */
package de.belviria.ident.internal_video.rest

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import de.belviria.ident.internal_video.rest.ChatChangeMessageDTO.WorkflowState
import de.belviria.ident.internal_video.rest.ChatChangeMessageDTO.WorkflowStateDTO

public class ChatChangeMessageDTO_WorkflowStateDTOJsonAdapter(moshi: Moshi) :
    JsonAdapter<WorkflowStateDTO>() {
  private val options: JsonReader.Options = JsonReader.Options.of("workflowActiveState")

  /**
   * This lookup runs once, at construction, so Moshi must be able to supply a WorkflowState
   * adapter when this adapter is created.
   */
  private val stateAdapter: JsonAdapter<WorkflowState> = moshi.adapter(WorkflowState::class.java,
      emptySet(), "workflowActiveState")

  override fun fromJson(reader: JsonReader): WorkflowStateDTO {
    var state: WorkflowState? = null
    reader.beginObject()

    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A value the inner adapter cannot map fails inside that adapter; a JSON null fails
          // here.
          state = stateAdapter.fromJson(reader)
               ?: throw Util.unexpectedNull("workflowActiveState", "workflowActiveState", reader)
        }
        -1 -> {
          // Unknown property: skip it
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // state is null here only if the key never appeared, because a present key either sets state
    // or throws.
    return WorkflowStateDTO(
        workflowActiveState = state ?: throw Util.missingProperty("workflowActiveState",
            "workflowActiveState", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: WorkflowStateDTO?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("workflowActiveState")
    stateAdapter.toJson(writer, value.workflowActiveState)
    writer.endObject()
  }

  /**
   * The capacity 59 is 21 for the prefix, plus 37 for the type name, plus 1 for the parenthesis.
   */
  override fun toString(): String = buildString(59) {
      append("GeneratedJsonAdapter(").append("ChatChangeMessageDTO.WorkflowStateDTO")
      .append(')') }
}
