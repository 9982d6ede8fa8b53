/*
 * Moshi adapter for DownloadCouponDTO that reads the single "image" key through an ImageDTO
 * adapter and writes it back as a one-key object.
 */
package de.belviria.ident.internal_core.rest

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class DownloadCouponDTOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DownloadCouponDTO>() {
    private val nameOptions: JsonReader.Options = JsonReader.Options.of("image")

    private val imageAdapter: JsonAdapter<ImageDTO?> =
        moshi.adapter(ImageDTO::class.java, emptySet(), "image")

    override fun fromJson(reader: JsonReader): DownloadCouponDTO {
        // The image is optional, so a missing key and an explicit null both leave it null, and no
        // missing-property check follows.
        var image: ImageDTO? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(nameOptions)) {
                -1 -> {
                    // Any other key is skipped together with its value, so extra keys do not break
                    // parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> image = imageAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        var result = DownloadCouponDTO(image = image)
        return result
    }

    override fun toJson(writer: JsonWriter, value: DownloadCouponDTO?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("image")
        imageAdapter.toJson(writer, value.image)
        writer.endObject()
    }

    override fun toString(): String =
        buildString(capacity = 39) {
            append("GeneratedJsonAdapter")
            append('(')
            append("DownloadCouponDTO")
            append(')')
        }
}
