/*
 * Maps a JSON object with a required boolean workflowCancelledProcess and an optional string
 * workflowCancelledReason onto WorkflowCancelledProcess. fromJson tracks both fields in one pass
 * over the keys and checks presence only for the boolean. toJson always writes both names, the
 * flag first and then the reason.
 */
package de.belviria.ident.internal_video.rest

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import de.belviria.ident.internal_video.rest.ChatChangeMessageDTO.WorkflowCancelledProcess

public class ChatChangeMessageDTO_WorkflowCancelledProcessJsonAdapter(moshi: Moshi) :
    JsonAdapter<WorkflowCancelledProcess>() {
  /**
   * selectName returns 0 for workflowCancelledProcess, 1 for workflowCancelledReason and -1 for
   * anything else, which matches the branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "workflowCancelledProcess",
      "workflowCancelledReason"
  )

  private val processAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "workflowCancelledProcess")

  /**
   * This adapter is typed nullable, so a reason given as JSON null is accepted rather than
   * rejected.
   */
  private val reasonAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "workflowCancelledReason")

  override fun fromJson(reader: JsonReader): WorkflowCancelledProcess {
    var process: Boolean? = null
    var reason: String? = null
    reader.beginObject()

    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // Unlike the reason, a JSON null for the flag is rejected.
          process = processAdapter.fromJson(reader)
               ?: throw Util.unexpectedNull("workflowCancelledProcess", "workflowCancelledProcess",
                   reader)
        }
        1 -> {
          // There is no null check here, so an explicit null and a missing key both leave reason
          // null.
          reason = reasonAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown property: skip it
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"workflowCancelledProcess": true} builds the object with a null reason, while
    // {"workflowCancelledReason": "x"} throws because the flag is missing.
    return WorkflowCancelledProcess(
        workflowCancelledProcess = process ?: throw Util.missingProperty("workflowCancelledProcess",
            "workflowCancelledProcess", reader),
        workflowCancelledReason = reason
    )
  }

  override fun toJson(writer: JsonWriter, value: WorkflowCancelledProcess?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("workflowCancelledProcess")
    processAdapter.toJson(writer, value.workflowCancelledProcess)
    writer.name("workflowCancelledReason")
    // A null reason is passed to reasonAdapter unchanged, so whether the name appears with a null
    // value depends on the writer's null handling.
    reasonAdapter.toJson(writer, value.workflowCancelledReason)
    writer.endObject()
  }

  override fun toString(): String = buildString(67) {
      append("GeneratedJsonAdapter(").append("ChatChangeMessageDTO.WorkflowCancelledProcess")
      .append(')') }
}
