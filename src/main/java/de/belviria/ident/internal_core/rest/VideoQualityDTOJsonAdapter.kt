/*
 * Converts VideoQualityDTO to and from a JSON object with Moshi. Reading collects each of the four
 * integer keys into a nullable local and skips unknown keys. The DTO is built only once the object
 * closes. Writing emits the four keys in a fixed order through one shared Int adapter.
 */
package de.belviria.ident.internal_core.rest

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class VideoQualityDTOJsonAdapter(moshi: Moshi) : JsonAdapter<VideoQualityDTO>() {
    /**
     * The position in this list is what selectName returns, so 0 is bitRate, 1 frameRate, 2 width
     * and 3 height; reordering the list means renumbering the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("bitRate", "frameRate",
        "width", "height")

    /**
     * One Int adapter serves all four fields; the bitRate name passed here does not tie it to that
     * key.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType,
        emptySet(), "bitRate")

    /**
     * Example: {"bitRate":800,"frameRate":30,"width":640,"height":480,"codec":"x"} yields
     * VideoQualityDTO(800, 30, 640, 480), and codec is skipped. If a key is repeated, its last
     * value wins.
     */
    override fun fromJson(reader: JsonReader): VideoQualityDTO {
        var bitRate: Int? = null
        var frameRate: Int? = null
        var width: Int? = null
        var height: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    bitRate = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bitRate",
                        "bitRate", reader)
                }
                1 -> {
                    frameRate = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("frameRate",
                        "frameRate", reader)
                }
                2 -> {
                    width = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("width",
                        "width", reader)
                }
                3 -> {
                    height = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("height",
                        "height", reader)
                }
                -1 -> {
                    // After selectName returns -1 the unmatched name is still unread, so the name
                    // must be skipped before its value can be.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Presence is checked only after endObject. An absent key, such as height, throws via
        // missingProperty rather than falling back to 0.
        return VideoQualityDTO(
            bitRate = bitRate ?: throw Util.missingProperty("bitRate", "bitRate", reader),
            frameRate = frameRate ?: throw Util.missingProperty("frameRate", "frameRate", reader),
            width = width ?: throw Util.missingProperty("width", "width", reader),
            height = height ?: throw Util.missingProperty("height", "height", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: VideoQualityDTO?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("bitRate")
        intAdapter.toJson(writer, value.bitRate)
        writer.name("frameRate")
        intAdapter.toJson(writer, value.frameRate)
        writer.name("width")
        intAdapter.toJson(writer, value.width)
        writer.name("height")
        intAdapter.toJson(writer, value.height)
        writer.endObject()
    }

    /**
     * The capacity 37 is the exact length of "GeneratedJsonAdapter(VideoQualityDTO)": 21 prefix
     * characters, 15 for the type name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("VideoQualityDTO").append(')') }
}
