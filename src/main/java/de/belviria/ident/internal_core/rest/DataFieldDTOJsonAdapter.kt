/*
 * Converts DataFieldDTO to and from JSON. fromJson reads each known key with a shared per-type
 * adapter. A bit mask records which of the five properties with default values were present:
 * maxLength, sortKey, mandatory, hint and preselectedValue. When all five appeared, the primary
 * constructor is used. Otherwise the default-argument constructor is found by reflection, cached
 * in constructorRef, and fills in defaults for the absent ones. toJson writes all nine keys in
 * declaration order.
 */
package de.belviria.ident.internal_core.rest

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DataFieldDTOJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<DataFieldDTO>() {
    /**
     * The position of each name in this list is the index that selectName returns and that the
     * when in fromJson matches on.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "key",
            "display",
            "type",
            "choices",
            "maxLength",
            "sortKey",
            "mandatory",
            "hint",
            "preselectedValue",
        )

    /**
     * Reused for both key and display; fromJson throws if either holds an explicit null.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "key",
    )

    private val typeAdapter: JsonAdapter<DataFieldDTO.Type> = moshi.adapter(
        DataFieldDTO.Type::class.java,
        emptySet(),
        "type",
    )

    /**
     * choices has no default, so an absent key and an explicit null both leave it null.
     */
    private val listOfNullableChoicesDTOAdapter: JsonAdapter<List<ChoicesDTO>?> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            ChoicesDTO::class.java,
        ),
        emptySet(),
        "choices",
    )

    /**
     * Shared by maxLength and sortKey.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java,
        emptySet(),
        "maxLength",
    )

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.java,
        emptySet(),
        "mandatory",
    )

    /**
     * Shared by hint and preselectedValue, both of which accept null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "hint",
    )

    /**
     * Holds the reflective constructor lookup, which normally happens at most once per adapter.
     * Volatile makes the cached value visible across threads. Two threads arriving at the same
     * time may each do the lookup and store equivalent constructors.
     */
    @Volatile
    private var constructorRef: Constructor<DataFieldDTO>? = null

    @Suppress("DEPRECATION")
    override fun fromJson(
        reader: JsonReader,
    ): DataFieldDTO {
        var key: String? = null
        var display: String? = null
        var type: DataFieldDTO.Type? = null
        var choices: List<ChoicesDTO>? = null
        // Placeholder values only. When a key is absent its mask bit stays set, and the
        // constructor uses the declared default instead, for example maxLength 50 and mandatory
        // true rather than 0 and false.
        var maxLength = 0
        var sortKey = 0
        var mandatory = false
        var hint: String? = null
        var preselectedValue: String? = null
        // Starts with every bit set. Bit n stands for constructor parameter n and is cleared once
        // that property is read, so a bit that is still set means "use the default".
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> key = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "key",
                        "key",
                        reader,
                    )
                1 -> display = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "display",
                        "display",
                        reader,
                    )
                2 -> type = typeAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "type",
                        "type",
                        reader,
                    )
                3 -> choices = listOfNullableChoicesDTOAdapter.fromJson(reader)
                4 -> {
                    maxLength = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "maxLength",
                            "maxLength",
                            reader,
                        )
                    // maxLength is parameter 4, so bit 0x10 is cleared. sortKey, mandatory, hint
                    // and preselectedValue clear 0x20, 0x40, 0x80 and 0x100 in turn.
                    mask = mask and 0x00000010.inv()
                }
                5 -> {
                    sortKey = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "sortKey",
                            "sortKey",
                            reader,
                        )
                    mask = mask and 0x00000020.inv()
                }
                6 -> {
                    mandatory = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "mandatory",
                            "mandatory",
                            reader,
                        )
                    mask = mask and 0x00000040.inv()
                }
                7 -> {
                    // An explicit JSON null still clears the bit, so null is stored rather than
                    // the default, which is also null here.
                    hint = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x00000080.inv()
                }
                8 -> {
                    preselectedValue = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x00000100.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown keys are skipped together with their values, so new fields in the
                    // input are ignored.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        var localConstructor = constructorRef
        // 0xfffffe0f has every bit set except bits 4 to 8. The mask reaches it only when all five
        // defaulted properties were present, so no defaults are needed and the primary constructor
        // is called directly. For example, if the JSON holds only key, display and type, the mask
        // stays -1 and the reflective path is taken.
        if (mask == 0xfffffe0f.toInt()) {
            return DataFieldDTO(
                key = key ?: throw Util.missingProperty(
                    "key",
                    "key",
                    reader,
                ),
                display = display ?: throw Util.missingProperty(
                    "display",
                    "display",
                    reader,
                ),
                type = type ?: throw Util.missingProperty(
                    "type",
                    "type",
                    reader,
                ),
                choices = choices,
                maxLength = maxLength,
                sortKey = sortKey,
                mandatory = mandatory,
                hint = hint,
                preselectedValue = preselectedValue,
            )
        }

        // The parameter list mirrors the primary constructor, followed by the Int mask and the
        // marker type that Kotlin adds to constructors with default arguments.
        if (localConstructor == null) {
            // Synthetic constructor taking the default-value mask and the marker
            localConstructor = DataFieldDTO::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                DataFieldDTO.Type::class.java,
                List::class.java,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            )
            this.constructorRef = localConstructor
        }
        // The required properties are checked here as well, so a missing key, display or type
        // fails with missingProperty on either path. The trailing null fills the marker parameter.
        val result = localConstructor.newInstance(
            key ?: throw Util.missingProperty(
                "key",
                "key",
                reader,
            ),
            display ?: throw Util.missingProperty(
                "display",
                "display",
                reader,
            ),
            type ?: throw Util.missingProperty(
                "type",
                "type",
                reader,
            ),
            choices,
            maxLength,
            sortKey,
            mandatory,
            hint,
            preselectedValue,
            mask,
            null,
        )
        return result
    }

    override fun toJson(
        writer: JsonWriter,
        value: DataFieldDTO?,
    ) {
        // Null values are rejected; callers writing nullable values must wrap this adapter with
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("key")
        stringAdapter.toJson(writer, value.key)
        writer.name("display")
        stringAdapter.toJson(writer, value.display)
        writer.name("type")
        typeAdapter.toJson(writer, value.type)
        writer.name("choices")
        // Every key is written, even when its value is null or equals the default.
        listOfNullableChoicesDTOAdapter.toJson(writer, value.choices)
        writer.name("maxLength")
        intAdapter.toJson(writer, value.maxLength)
        writer.name("sortKey")
        intAdapter.toJson(writer, value.sortKey)
        writer.name("mandatory")
        booleanAdapter.toJson(writer, value.mandatory)
        writer.name("hint")
        nullableStringAdapter.toJson(writer, value.hint)
        writer.name("preselectedValue")
        nullableStringAdapter.toJson(writer, value.preselectedValue)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(DataFieldDTO)"
}
