/*
 * Reads and writes IdentificationGroupDTO with Moshi. Every one of its five fields is required and
 * must not be null. fromJson collects the fields into nullable locals while it walks the object. A
 * JSON null fails at once with unexpectedNull. A key that never appears fails only after
 * endObject, with missingProperty. Unknown keys are skipped, and toJson writes the five fields in
 * the same order as the options.
 */
package de.belviria.ident.internal_core.rest

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class IdentificationGroupDTOJsonAdapter(
  moshi: Moshi
) : JsonAdapter<IdentificationGroupDTO>() {
  /**
   * The order of these names fixes the indices 0 to 4 used by the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("groupId", "groupNumber",
      "groupName", "status", "steps")

  private val groupIdAdapter: JsonAdapter<IdentificationGroupDTO.GroupIdDTO> =
      moshi.adapter(IdentificationGroupDTO.GroupIdDTO::class.java, emptySet(), "groupId")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "groupNumber")

  /**
   * The adapter is typed nullable, so fromJson rejects a null groupName with its own check.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "groupName")

  private val statusAdapter: JsonAdapter<StatusDTO> = moshi.adapter(StatusDTO::class.java,
      emptySet(), "status")

  /**
   * Each element of "steps" is decoded by Moshi's List adapter, which is built from the
   * parameterized type List<IdentificationStepDTO>.
   */
  private val stepsAdapter: JsonAdapter<List<IdentificationStepDTO>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      IdentificationStepDTO::class.java), emptySet(), "steps")

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("IdentificationGroupDTO").append(')') }

  override fun fromJson(reader: JsonReader): IdentificationGroupDTO {
    // These locals stay null until their key is read. The constructor call then uses that null to
    // detect a missing key.
    var groupId: IdentificationGroupDTO.GroupIdDTO? = null
    var groupNumber: Int? = null
    var groupName: String? = null
    var status: StatusDTO? = null
    var steps: List<IdentificationStepDTO>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // For {"groupId": null}, this throws right here with unexpectedNull and does not wait
          // for the end of the object.
          groupId = groupIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("groupId",
              "groupId", reader)
        }
        1 -> {
          groupNumber = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("groupNumber",
              "groupNumber", reader)
        }
        2 -> {
          groupName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("groupName",
              "groupName", reader)
        }
        3 -> {
          status = statusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status",
              reader)
        }
        4 -> {
          steps = stepsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("steps", "steps",
              reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Suppose the input has groupId, groupNumber 2, groupName "A" and status, but no "steps". The
    // loop finishes normally, and then this constructor call throws missingProperty for steps.
    return IdentificationGroupDTO(
        groupId = groupId ?: throw Util.missingProperty("groupId", "groupId", reader),
        groupNumber = groupNumber ?: throw Util.missingProperty("groupNumber", "groupNumber",
            reader),
        groupName = groupName ?: throw Util.missingProperty("groupName", "groupName", reader),
        status = status ?: throw Util.missingProperty("status", "status", reader),
        steps = steps ?: throw Util.missingProperty("steps", "steps", reader)
    )
  }

  /**
   * Every value here is non-null, because fromJson and the data class both require each field.
   */
  override fun toJson(writer: JsonWriter, value_: IdentificationGroupDTO?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("groupId")
    groupIdAdapter.toJson(writer, value_.groupId)
    writer.name("groupNumber")
    intAdapter.toJson(writer, value_.groupNumber)
    writer.name("groupName")
    stringAdapter.toJson(writer, value_.groupName)
    writer.name("status")
    statusAdapter.toJson(writer, value_.status)
    writer.name("steps")
    stepsAdapter.toJson(writer, value_.steps)
    writer.endObject()
  }
}
