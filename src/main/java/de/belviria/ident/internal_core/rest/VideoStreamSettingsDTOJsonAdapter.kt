/*
 * Converts VideoStreamSettingsDTO to and from JSON with Moshi. Each of the three nested objects is
 * handed to the VideoQualityDTO adapter that Moshi supplies. Reading fills three nullable locals,
 * skips unknown keys and requires all three presets once the object closes. Writing emits low,
 * medium and high in that order.
 */
package de.belviria.ident.internal_core.rest

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class VideoStreamSettingsDTOJsonAdapter(moshi: Moshi) : JsonAdapter<VideoStreamSettingsDTO>() {
    /**
     * The list position is the selectName result, so 0 is low, 1 medium and 2 high; the when
     * branches below depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("videoQualityLow", "videoQualityMedium", "videoQualityHigh")
    /**
     * A single nested adapter is shared by all three presets, so a failure inside any preset, such
     * as one missing height, propagates out of this parse.
     */
    private val videoQualityDTOAdapter: JsonAdapter<VideoQualityDTO> = moshi.adapter<VideoQualityDTO>(VideoQualityDTO::class.java, emptySet(), "videoQualityLow")

    /**
     * Example: {"videoQualityLow":{...},"videoQualityHigh":{...}} reads both presets and then
     * throws via missingProperty for videoQualityMedium. A null preset throws via unexpectedNull
     * as soon as it is read.
     */
    override fun fromJson(reader: JsonReader): VideoStreamSettingsDTO {
        var videoQualityLow: VideoQualityDTO? = null
        var videoQualityMedium: VideoQualityDTO? = null
        var videoQualityHigh: VideoQualityDTO? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    videoQualityLow = videoQualityDTOAdapter.fromJson(reader) ?: throw Util.unexpectedNull("videoQualityLow", "videoQualityLow", reader)
                }
                1 -> {
                    videoQualityMedium = videoQualityDTOAdapter.fromJson(reader) ?: throw Util.unexpectedNull("videoQualityMedium", "videoQualityMedium", reader)
                }
                2 -> {
                    videoQualityHigh = videoQualityDTOAdapter.fromJson(reader) ?: throw Util.unexpectedNull("videoQualityHigh", "videoQualityHigh", reader)
                }
                -1 -> {
                    // -1 means the name was not consumed, so the name and its whole value,
                    // including any nested object, are skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Each preset must be present; no default quality is substituted for a missing one.
        return VideoStreamSettingsDTO(
                videoQualityLow = videoQualityLow ?: throw Util.missingProperty("videoQualityLow", "videoQualityLow", reader),
                videoQualityMedium = videoQualityMedium ?: throw Util.missingProperty("videoQualityMedium", "videoQualityMedium", reader),
                videoQualityHigh = videoQualityHigh ?: throw Util.missingProperty("videoQualityHigh", "videoQualityHigh", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: VideoStreamSettingsDTO?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("videoQualityLow")
        videoQualityDTOAdapter.toJson(writer, value.videoQualityLow)
        writer.name("videoQualityMedium")
        videoQualityDTOAdapter.toJson(writer, value.videoQualityMedium)
        writer.name("videoQualityHigh")
        videoQualityDTOAdapter.toJson(writer, value.videoQualityHigh)
        writer.endObject()
    }

    /**
     * 44 is the exact result length: a 21-character prefix, 22 for VideoStreamSettingsDTO and 1
     * for the closing parenthesis.
     */
    override fun toString(): String {
        return buildString(44) { append("GeneratedJsonAdapter(").append("VideoStreamSettingsDTO").append(')') }
    }
}
