/*
 * Reads and writes IdentMethodInfoDTO as a JSON object with ten keys. fromJson routes each key by
 * its options index to one of six delegate adapters and stores the values in nullable locals. It
 * then checks the four required properties and builds the DTO. The mask__ bits record whether
 * enabled and expanded were present. When either is missing, the Kotlin defaults constructor is
 * called reflectively so the data class defaults apply, and that constructor is cached in
 * constructorCache. toJson writes all ten keys in declaration order.
 */
package de.belviria.ident.internal_core.rest

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class IdentMethodInfoDTOJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<IdentMethodInfoDTO>() {
    /**
     * Each name's position here is the index selectName returns, matching the numbered branches
     * below.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "method",
            "title",
            "description",
            "enabled",
            "disabledInfo",
            "footer",
            "continueButton",
            "expanded",
            "faqLink",
            "forceUpdate",
        )

    private val methodAdapter: JsonAdapter<IdentMethodDTO> = moshi.adapter(IdentMethodDTO::class.java, emptySet(), "method")

    private val titleAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "title")

    /**
     * Shared by description, disabledInfo and footer, which are all nullable strings; title uses
     * titleAdapter with the non-null type.
     */
    private val descriptionAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "description")

    /**
     * Serves enabled, expanded and forceUpdate alike.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "enabled")

    /**
     * Same InteractionDTO type as faqLinkAdapter, but non-null, matching the required
     * continueButton.
     */
    private val continueButtonAdapter: JsonAdapter<InteractionDTO> = moshi.adapter(InteractionDTO::class.java, emptySet(), "continueButton")

    private val faqLinkAdapter: JsonAdapter<InteractionDTO?> = moshi.adapter(InteractionDTO::class.java, emptySet(), "faqLink")

    /**
     * Holds the defaults constructor, whose parameter list below must follow the data class's
     * property order and end with the Int mask and the marker; reordering properties would also
     * move the mask bits.
     */
    @Volatile
    private var constructorCache: Constructor<IdentMethodInfoDTO>? = null

    override fun fromJson(reader: JsonReader): IdentMethodInfoDTO {
        var method: IdentMethodDTO? = null
        var title: String? = null
        var description: String? = null
        // Placeholder only: if the enabled key is absent its mask bit stays set and the
        // constructor uses the declared default true instead; expanded works the same with default
        // false.
        var enabled = false
        var disabledInfo: String? = null
        var footer: String? = null
        var continueButton: InteractionDTO? = null
        var expanded = false
        var faqLink: InteractionDTO? = null
        // Boxed so that a missing forceUpdate, which has no default, shows up as null and is
        // reported after the loop.
        var forceUpdate: Boolean? = null

        @Suppress("LocalVariableName")
        var mask__ = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for a required key fails here with unexpectedNull; a key that never
                // appears is reported later by missingProperty.
                0 ->
                    method =
                        methodAdapter.fromJson(
                            reader,
                        ) ?: throw Util.unexpectedNull("method", "method", reader)

                1 ->
                    title =
                        titleAdapter.fromJson(
                            reader,
                        ) ?: throw Util.unexpectedNull("title", "title", reader)

                2 -> description = descriptionAdapter.fromJson(reader)
                3 -> {
                    enabled =
                        booleanAdapter.fromJson(
                            reader,
                        ) ?: throw Util.unexpectedNull("enabled", "enabled", reader)
                    // Clears bit 3, the index of enabled among the constructor parameters.
                    mask__ = mask__ and 0xFFFFFFF7.toInt()
                }

                4 -> disabledInfo = descriptionAdapter.fromJson(reader)
                5 -> footer = descriptionAdapter.fromJson(reader)
                6 ->
                    continueButton =
                        continueButtonAdapter.fromJson(
                            reader,
                        ) ?: throw Util.unexpectedNull("continueButton", "continueButton", reader)

                7 -> {
                    expanded =
                        booleanAdapter.fromJson(
                            reader,
                        ) ?: throw Util.unexpectedNull("expanded", "expanded", reader)
                    // Clears bit 7 for expanded; with both keys read, -1 becomes 0xFFFFFF77.
                    mask__ = mask__ and 0xFFFFFF7F.toInt()
                }

                8 -> faqLink = faqLinkAdapter.fromJson(reader)
                9 ->
                    forceUpdate =
                        booleanAdapter.fromJson(
                            reader,
                        ) ?: throw Util.unexpectedNull("forceUpdate", "forceUpdate", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown keys are skipped together with their values, so extra fields don't
                    // fail parsing.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: JSON lacking expanded leaves the mask at 0xFFFFFFF7, fails this test and takes
        // the reflective path with bit 7 set, so expanded becomes false.
        if (mask__ == 0xFFFFFF77.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return IdentMethodInfoDTO(
                method = method ?: throw Util.missingProperty("method", "method", reader),
                title = title ?: throw Util.missingProperty("title", "title", reader),
                description = description,
                enabled = enabled,
                disabledInfo = disabledInfo,
                footer = footer,
                continueButton = continueButton ?: throw Util.missingProperty("continueButton", "continueButton", reader),
                expanded = expanded,
                faqLink = faqLink,
                forceUpdate = forceUpdate ?: throw Util.missingProperty("forceUpdate", "forceUpdate", reader),
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<IdentMethodInfoDTO> =
                this.constructorCache ?: IdentMethodInfoDTO::class.java.getDeclaredConstructor(
                    IdentMethodDTO::class.java,
                    String::class.java,
                    String::class.java,
                    Boolean::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    InteractionDTO::class.java,
                    Boolean::class.javaPrimitiveType,
                    InteractionDTO::class.java,
                    Boolean::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also {
                    this.constructorCache = it
                }
            // Required values are checked in argument order, so the first absent one among method,
            // title, continueButton and forceUpdate is reported, as in the direct branch.
            return localConstructor.newInstance(
                method ?: throw Util.missingProperty("method", "method", reader),
                title ?: throw Util.missingProperty("title", "title", reader),
                description,
                enabled,
                disabledInfo,
                footer,
                continueButton ?: throw Util.missingProperty("continueButton", "continueButton", reader),
                expanded,
                faqLink,
                forceUpdate ?: throw Util.missingProperty("forceUpdate", "forceUpdate", reader),
                mask__,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: IdentMethodInfoDTO?,
    ) {
        if (value_ == null) {
            // Nullable values need a nullSafe wrapper; this adapter refuses null itself.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes all ten keys in declaration order, including the nullable ones, through the same
        // delegates used for reading.
        writer.beginObject()
        writer.name("method")
        methodAdapter.toJson(writer, value_.method)
        writer.name("title")
        titleAdapter.toJson(writer, value_.title)
        writer.name("description")
        descriptionAdapter.toJson(writer, value_.description)
        writer.name("enabled")
        booleanAdapter.toJson(writer, value_.enabled)
        writer.name("disabledInfo")
        descriptionAdapter.toJson(writer, value_.disabledInfo)
        writer.name("footer")
        descriptionAdapter.toJson(writer, value_.footer)
        writer.name("continueButton")
        continueButtonAdapter.toJson(writer, value_.continueButton)
        writer.name("expanded")
        booleanAdapter.toJson(writer, value_.expanded)
        writer.name("faqLink")
        faqLinkAdapter.toJson(writer, value_.faqLink)
        writer.name("forceUpdate")
        booleanAdapter.toJson(writer, value_.forceUpdate)
        writer.endObject()
    }

    override fun toString(): String = buildString("GeneratedJsonAdapter(IdentMethodInfoDTO)".length) { append("GeneratedJsonAdapter(IdentMethodInfoDTO)") }
}
