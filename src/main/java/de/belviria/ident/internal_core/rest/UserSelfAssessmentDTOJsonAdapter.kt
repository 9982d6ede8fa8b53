/*
 * Converts UserSelfAssessmentDTO to and from a JSON object with the string keys target, id, action
 * and type. fromJson reads the object once, routes every value through one shared String adapter,
 * and builds the DTO only after the object is closed. Unknown keys are skipped, and a null or
 * absent key throws. toJson writes the four keys in a fixed order.
 */
package de.belviria.ident.internal_core.rest

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UserSelfAssessmentDTOJsonAdapter(moshi: Moshi) : JsonAdapter<UserSelfAssessmentDTO>() {

    /**
     * selectName returns the position of a name in this list, so this order must match the when
     * branches 0 to 3 below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("target", "id", "action", "type")

    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "target")

    override fun fromJson(reader: JsonReader): UserSelfAssessmentDTO {
        var target: String? = null
        var id: String? = null
        var action: String? = null
        var type: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null fails at once. A repeated key simply overwrites the
                // earlier value.
                0 ->
                    target = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("target", "target", reader)

                1 ->
                    id = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("id", "id", reader)

                2 ->
                    action = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("action", "action", reader)

                3 ->
                    type = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("type", "type", reader)

                -1 -> {
                    // For a name not in options, both the name and its whole value are skipped, so
                    // the loop resumes at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absent keys are checked only here, after endObject. For example, {"id":"a"} is read
        // fully and then fails on target, the first absent key.
        return UserSelfAssessmentDTO(
            target ?: throw Util.missingProperty("target", "target", reader),
            id ?: throw Util.missingProperty("id", "id", reader),
            action ?: throw Util.missingProperty("action", "action", reader),
            type ?: throw Util.missingProperty("type", "type", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: UserSelfAssessmentDTO?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("target")
        stringAdapter.toJson(writer, value.target)
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("action")
        stringAdapter.toJson(writer, value.action)
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.endObject()
    }

    /**
     * 43 is the exact length: 21 characters of prefix, 21 of class name and 1 parenthesis.
     */
    override fun toString(): String = buildString(capacity = 43) {
        append("GeneratedJsonAdapter(")
        append("UserSelfAssessmentDTO")
        append(')')
    }
}
