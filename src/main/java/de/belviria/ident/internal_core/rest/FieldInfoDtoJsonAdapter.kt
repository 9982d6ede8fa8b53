/*
 * Reads and writes FieldInfoDto as a JSON object whose six keys are all required. fromJson keeps
 * each recognised key in a nullable local and rejects an explicit null at once. After the object
 * closes, it builds the DTO and reports the first key still unset as missing. toJson writes the
 * six keys back in the same fixed order.
 */
package de.belviria.ident.internal_core.rest

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import de.belviria.ident.internal_core.rest.FieldInfoDto.SideDTO

class FieldInfoDtoJsonAdapter(moshi: Moshi) : JsonAdapter<FieldInfoDto>() {
    /**
     * Position in this list is the index selectName returns for each key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "key", "x", "y", "width", "height",
        "side"
    )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "key")

    /**
     * Primitive float type, shared by x, y, width and height.
     */
    private val floatAdapter: JsonAdapter<Float> =
        moshi.adapter(Float::class.javaPrimitiveType!!, emptySet(), "x")

    /**
     * Resolves to whatever adapter Moshi holds for SideDTO, so the mapping of side strings to
     * entries is decided there.
     */
    private val sideAdapter: JsonAdapter<SideDTO> =
        moshi.adapter(SideDTO::class.java, emptySet(), "side")

    /**
     * A repeated key overwrites the earlier value; unknown keys are skipped along with their
     * values.
     */
    override fun fromJson(reader: JsonReader): FieldInfoDto {
        reader.beginObject()
        var key: String? = null
        var x: Float? = null
        var y: Float? = null
        var width: Float? = null
        var height: Float? = null
        var side: SideDTO? = null
        while (reader.hasNext()) {
            // Cases follow the order of options: 0 is key, through 5, which is side.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    key = stringAdapter.fromJson(reader)
                    // A key present with JSON null fails at once with an unexpected-null error
                    // naming the key, before any later keys are read.
                    if (key == null) {
                        throw Util.unexpectedNull(
                            "key", "key",
                            reader
                        )
                    }
                }

                1 -> {
                    x = floatAdapter.fromJson(reader)
                    if (x == null) {
                        throw Util.unexpectedNull(
                            "x", "x",
                            reader
                        )
                    }
                }

                2 -> {
                    y = floatAdapter.fromJson(reader)
                    if (y == null) {
                        throw Util.unexpectedNull(
                            "y", "y",
                            reader
                        )
                    }
                }

                3 -> {
                    width = floatAdapter.fromJson(reader)
                    if (width == null) {
                        throw Util.unexpectedNull(
                            "width", "width",
                            reader
                        )
                    }
                }

                4 -> {
                    height = floatAdapter.fromJson(reader)
                    if (height == null) {
                        throw Util.unexpectedNull(
                            "height", "height",
                            reader
                        )
                    }
                }

                5 -> {
                    side = sideAdapter.fromJson(reader)
                    if (side == null) {
                        throw Util.unexpectedNull(
                            "side",
                            "side", reader
                        )
                    }
                }
            }
        }
        reader.endObject()
        // Missing checks run only after endObject and in constructor order, so an object lacking
        // both x and side reports x.
        return FieldInfoDto(
            key
                ?: throw Util.missingProperty("key", "key", reader), x
                ?: throw Util.missingProperty("x", "x", reader), y
                ?: throw Util.missingProperty("y", "y", reader), width
                ?: throw Util.missingProperty("width", "width", reader), height
                ?: throw Util.missingProperty("height", "height", reader), side
                ?: throw Util.missingProperty("side", "side", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: FieldInfoDto?) {
        // A null value throws instead of writing JSON null; wrap the adapter with nullSafe() to
        // allow it.
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in " +
                    ".nullSafe() to write nullable values."
            )
        }
        // Output holds all six keys in declaration order, whatever order they were read in.
        writer.beginObject()
        writer.name("key")
        stringAdapter.toJson(writer, value.key)
        writer.name("x")
        floatAdapter.toJson(writer, value.x)
        writer.name("y")
        floatAdapter.toJson(writer, value.y)
        writer.name("width")
        floatAdapter.toJson(writer, value.width)
        writer.name("height")
        floatAdapter.toJson(writer, value.height)
        writer.name("side")
        sideAdapter.toJson(writer, value.side)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(FieldInfoDto)"
}
