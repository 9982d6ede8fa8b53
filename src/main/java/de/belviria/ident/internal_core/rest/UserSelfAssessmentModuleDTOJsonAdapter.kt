/*
 * Reads and writes a user self-assessment module's JSON object by hand with Moshi's streaming
 * reader and writer. fromJson matches each key to a fixed option table, and toJson writes all four
 * keys back under their JSON names. The Moshi instance passed in supplies one string adapter and
 * one adapter that all three resource fields share.
 */
package de.belviria.ident.internal_core.rest

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class UserSelfAssessmentModuleDTOJsonAdapter(moshi: Moshi) : JsonAdapter<UserSelfAssessmentModuleDTO>() {
    /**
     * The index of each name here is the case number in fromJson's when, so reordering this list
     * sends values into the wrong properties.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "createUsa", "getUsa",
            "documentData")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "title")

    private val resourceAdapter: JsonAdapter<UserSelfAssessmentDTO?> =
            moshi.adapter(UserSelfAssessmentDTO::class.java, emptySet(), "create")

    // Every key may be absent or null.
    override fun fromJson(reader: JsonReader): UserSelfAssessmentModuleDTO {
        // The locals start as null, so a key missing from the object leaves that property null in
        // the result.
        var title: String? = null
        var create: UserSelfAssessmentDTO? = null
        var get: UserSelfAssessmentDTO? = null
        var documentData: UserSelfAssessmentDTO? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the option index, or -1 for an unknown name; for example, "getUsa"
            // yields 2 and fills get. If a key appears twice, the later value overwrites the
            // earlier one.
            when (reader.selectName(options)) {
                0 -> title = nullableStringAdapter.fromJson(reader)
                1 -> create = resourceAdapter.fromJson(reader)
                2 -> get = resourceAdapter.fromJson(reader)
                3 -> documentData = resourceAdapter.fromJson(reader)
                -1 -> {
                    // Both calls are needed: skipValue discards the whole value, even a nested
                    // object or array, so the loop resumes at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return UserSelfAssessmentModuleDTO(title = title, create = create, get = get, documentData = documentData)
    }

    override fun toJson(writer: JsonWriter, value_: UserSelfAssessmentModuleDTO?) {
        // A null module itself is refused; only its properties may be null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        // The JSON names differ from the property names (createUsa for create), and they must
        // match the options so the written object reads back.
        writer.name("createUsa")
        resourceAdapter.toJson(writer, value_.create)
        writer.name("getUsa")
        resourceAdapter.toJson(writer, value_.get)
        writer.name("documentData")
        resourceAdapter.toJson(writer, value_.documentData)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(UserSelfAssessmentModuleDTO)"
}
