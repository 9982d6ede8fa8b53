/*
 * Converts between JSON objects and OcrErrorDto values under Moshi's JsonAdapter contract.
 * fromJson walks the object key by key, hands each known key to the adapter for its type and keeps
 * the values in locals. toJson writes the same six keys in a fixed order. Only callbackUrl may be
 * absent or null; the other five must appear with non-null values. A bitmask records whether
 * callbackUrl was seen, and that chooses between the primary constructor and a cached
 * default-argument constructor.
 */
package de.belviria.ident.internal_core.rest

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class OcrErrorDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<OcrErrorDto>() {
    /**
     * selectName returns an index into this list, 0 for callbackUrl through 5 for hint, which
     * matches the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("callbackUrl", "continueButton", "errorCode",
        "title", "description", "hint")

    private val callbackUrlDTOAdapter: JsonAdapter<CallbackUrlDTO?> = moshi.adapter(CallbackUrlDTO::class.java,
        emptySet(), "callbackUrl")

    private val interactionDTOAdapter: JsonAdapter<InteractionDTO?> = moshi.adapter(InteractionDTO::class.java,
        emptySet(), "continueButton")

    private val errorCodeAdapter: JsonAdapter<OcrErrorDto.ErrorCode?> = moshi.adapter(
        OcrErrorDto.ErrorCode::class.java, emptySet(), "errorCode")
    /**
     * One String adapter serves title, description and hint alike.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "title")

    @Volatile
    private var constructorRef: Constructor<OcrErrorDto>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(OcrErrorDto)"
    }

    override fun fromJson(reader: JsonReader): OcrErrorDto {
        reader.beginObject()
        // Bit 0 stays set while callbackUrl is unseen. -1 has every bit set, so clearing bit 0
        // gives -2.
        var mask0 = -1
        var asCallbackUrl: CallbackUrlDTO? = null
        var continueButton: InteractionDTO? = null
        var errorCode: OcrErrorDto.ErrorCode? = null
        var title: String? = null
        var description: String? = null
        var hint: String? = null

        while (reader.hasNext()) {

            // Unknown keys give -1 and are skipped along with their values. A repeated known key
            // overwrites the earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // There is no null check here, so an explicit JSON null still counts as
                    // present and clears the bit.
                    asCallbackUrl = callbackUrlDTOAdapter.fromJson(reader)
                    // callbackUrl was present, so its default value is not needed
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    continueButton = interactionDTOAdapter.fromJson(reader)
                    if (continueButton == null) {
                        // An explicit null fails at once through unexpectedNull; an absent key is
                        // caught after the loop through missingProperty.
                        throw Util.unexpectedNull("continueButton", "continueButton", reader)
                    }
                }
                2 -> {
                    errorCode = errorCodeAdapter.fromJson(reader)
                    if (errorCode == null) {
                        throw Util.unexpectedNull("errorCode", "errorCode", reader)
                    }

                }
                3 -> {
                    title = stringAdapter.fromJson(reader)
                    if (title == null) {
                        throw Util.unexpectedNull("title", "title", reader)
                    }
                }
                4 -> {
                    description = stringAdapter.fromJson(reader)
                    if (description == null) {
                        throw Util.unexpectedNull("description", "description", reader)
                    }
                }
                5 -> {
                    hint = stringAdapter.fromJson(reader)
                    if (hint == null) {
                        throw Util.unexpectedNull("hint", "hint", reader)
                    }
                }
            }
        }
        reader.endObject()
        // For example, if all six keys are present, mask0 is -2 and the primary constructor is
        // used. Without callbackUrl, mask0 stays -1 and control falls to the reflective path.
        if (mask0 == -2) {
            return OcrErrorDto(
                asCallbackUrl, continueButton ?: throw Util.missingProperty("continueButton", "continueButton", reader),
                errorCode ?: throw Util.missingProperty("errorCode", "errorCode", reader), title
                    ?: throw Util.missingProperty("title", "title", reader),
                description ?: throw Util.missingProperty("description", "description", reader),
                hint ?: throw Util.missingProperty("hint", "hint", reader))
        }
        // callbackUrl was absent: use the synthetic constructor so that its default value applies
        val localConstructor: Constructor<OcrErrorDto> = this.constructorRef
            ?: OcrErrorDto::class.java.getDeclaredConstructor(CallbackUrlDTO::class.java, InteractionDTO::class.java,
                OcrErrorDto.ErrorCode::class.java, String::class.java, String::class.java, String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // Passes the six values, then mask0 so that its set bit 0 marks callbackUrl for
        // defaulting, then null for the marker parameter.
        return localConstructor.newInstance(
            asCallbackUrl, continueButton ?: throw Util.missingProperty("continueButton", "continueButton", reader),
            errorCode ?: throw Util.missingProperty("errorCode", "errorCode", reader), title
                ?: throw Util.missingProperty("title", "title", reader),
            description ?: throw Util.missingProperty("description", "description", reader),
            hint ?: throw Util.missingProperty("hint", "hint", reader),
            mask0, null)
    }

    override fun toJson(writer: JsonWriter, value: OcrErrorDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // All six names are always written; for a null callbackUrl, whether the pair appears
        // depends on the writer's serializeNulls setting.
        writer.name("callbackUrl")
        callbackUrlDTOAdapter.toJson(writer, value.callbackUrl)
        writer.name("continueButton")
        interactionDTOAdapter.toJson(writer, value.continueButton)
        writer.name("errorCode")
        errorCodeAdapter.toJson(writer, value.errorCode)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("description")
        stringAdapter.toJson(writer, value.description)
        writer.name("hint")
        stringAdapter.toJson(writer, value.hint)
        writer.endObject()
    }
}
