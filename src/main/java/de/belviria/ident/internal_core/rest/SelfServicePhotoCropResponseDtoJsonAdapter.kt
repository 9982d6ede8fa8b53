/*
 * Converts JSON objects to and from SelfServicePhotoCropResponseDto, whose five Float members
 * describe a crop rectangle and a rotation. A single float adapter from Moshi reads and writes
 * every member. fromJson collects the members in any order and builds the DTO only when all five
 * were given non-null. toJson writes them back in the fixed order x, y, width, height, rotation.
 */
package de.belviria.ident.internal_core.rest

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SelfServicePhotoCropResponseDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SelfServicePhotoCropResponseDto>() {
    /**
     * The index of each name in this list is what selectName returns, so the list must stay in
     * step with branches 0 to 4 in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("x", "y", "width", "height",
            "rotation")

    /**
     * One instance serves all five members because they share the Float type. The "x" argument is
     * only a hint for Moshi's lookup error text.
     */
    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java, emptySet(),
            "x")

    override fun fromJson(reader: JsonReader): SelfServicePhotoCropResponseDto {
        reader.beginObject()
        var x: Float? = null
        var y: Float? = null
        var width: Float? = null
        var height: Float? = null
        var rotation: Float? = null
        // A later duplicate of a member replaces the earlier value, and unknown members are
        // skipped.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> x = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("x", "x",
                        reader)
                1 -> y = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("y", "y",
                        reader)
                2 -> width = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("width",
                        "width", reader)
                3 -> height = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("height",
                        "height", reader)
                4 -> rotation = floatAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("rotation", "rotation", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // No member has a default. An object such as {"x":1,"y":2,"width":3,"height":4} therefore
        // fails here with missingProperty for rotation.
        return SelfServicePhotoCropResponseDto(
                x = x ?: throw Util.missingProperty("x", "x", reader),
                y = y ?: throw Util.missingProperty("y", "y", reader),
                width = width ?: throw Util.missingProperty("width", "width", reader),
                height = height ?: throw Util.missingProperty("height", "height", reader),
                rotation = rotation ?: throw Util.missingProperty("rotation", "rotation",
                        reader)
        )
    }

    /**
     * A null value must be handled by wrapping this adapter with nullSafe(); otherwise this method
     * throws.
     */
    override fun toJson(writer: JsonWriter, value: SelfServicePhotoCropResponseDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("x")
        floatAdapter.toJson(writer, value.x)
        writer.name("y")
        floatAdapter.toJson(writer, value.y)
        writer.name("width")
        floatAdapter.toJson(writer, value.width)
        writer.name("height")
        floatAdapter.toJson(writer, value.height)
        writer.name("rotation")
        floatAdapter.toJson(writer, value.rotation)
        writer.endObject()
    }

    /**
     * 53 is the exact length of the result: a 21-character prefix, the 31-character type name and
     * the closing parenthesis.
     */
    override fun toString(): String = buildString(53) {
        append("GeneratedJsonAdapter(").append("SelfServicePhotoCropResponseDto").append(')')
    }
}
