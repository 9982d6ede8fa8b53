/*
 * Converts IdentCallTerminationDTO to and from a JSON object, mapping successUrl and failureUrl to
 * the callBackUrlPreliminarySuccess and callBackUrlInterruption keys. fromJson reads each key,
 * routes it by its options index to one of three delegate adapters and keeps the values in locals.
 * It then calls the constructor directly when showSurvey was read. Otherwise it uses a defaults
 * constructor found by reflection and kept in constructorCache. toJson writes the same five keys
 * in a fixed order.
 */
package de.belviria.ident.internal_core.rest

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class IdentCallTerminationDTOJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<IdentCallTerminationDTO>() {
    /**
     * Selecting a name returns its index in this list, so the numbered when branches in fromJson
     * depend on this order.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "callBackUrlPreliminarySuccess",
            "callBackUrlInterruption",
            "showSurvey",
            "continueButton",
            "toMethodSelection",
        )

    private val callbackUrlAdapter: JsonAdapter<CallbackUrlDTO?> = moshi.adapter(CallbackUrlDTO::class.java, emptySet(), "successUrl")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "showSurvey")

    private val interactionDtoAdapter: JsonAdapter<InteractionDTO?> = moshi.adapter(InteractionDTO::class.java, emptySet(), "continueButton")

    @Volatile
    private var constructorCache: Constructor<IdentCallTerminationDTO>? = null

    override fun fromJson(reader: JsonReader): IdentCallTerminationDTO {
        var successUrl: CallbackUrlDTO? = null
        var failureUrl: CallbackUrlDTO? = null
        var showSurvey = false
        var continueButton: InteractionDTO? = null
        var toMethodSelection: InteractionDTO? = null

        @Suppress("LocalVariableName")
        var mask__ = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> successUrl = callbackUrlAdapter.fromJson(reader)
                1 -> failureUrl = callbackUrlAdapter.fromJson(reader)
                2 -> {
                    // A JSON null for showSurvey raises an error naming the property rather than
                    // becoming false.
                    showSurvey =
                        booleanAdapter.fromJson(
                            reader,
                        ) ?: throw Util.unexpectedNull("showSurvey", "showSurvey", reader)
                    // Clears bit 2, since showSurvey is the third parameter: -1 and 0xFFFFFFFB
                    // gives 0xFFFFFFFB; a repeated key leaves the mask unchanged.
                    mask__ = mask__ and 0xFFFFFFFB.toInt()
                }

                3 -> continueButton = interactionDtoAdapter.fromJson(reader)
                4 -> toMethodSelection = interactionDtoAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only showSurvey clears a bit, so this holds exactly when its key was read; absent
        // nullable keys simply stay null.
        if (mask__ == 0xFFFFFFFB.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return IdentCallTerminationDTO(
                successUrl,
                failureUrl,
                showSurvey,
                continueButton,
                toMethodSelection,
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<IdentCallTerminationDTO> =
                this.constructorCache ?: IdentCallTerminationDTO::class.java.getDeclaredConstructor(
                    CallbackUrlDTO::class.java,
                    CallbackUrlDTO::class.java,
                    Boolean::class.javaPrimitiveType!!,
                    InteractionDTO::class.java,
                    InteractionDTO::class.java,
                    Int::class.javaPrimitiveType!!,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also {
                    this.constructorCache = it
                }
            // Passes mask__ with bit 2 still set, so the constructor substitutes showSurvey's
            // declared default for the placeholder false; null fills the marker parameter.
            return localConstructor.newInstance(
                successUrl,
                failureUrl,
                showSurvey,
                continueButton,
                toMethodSelection,
                mask__,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: IdentCallTerminationDTO?,
    ) {
        if (value_ == null) {
            // This adapter refuses null itself; nullable values need a nullSafe wrapper.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Keys written here must match the options list, since reading and writing use the same
        // JSON names.
        writer.name("callBackUrlPreliminarySuccess")
        callbackUrlAdapter.toJson(writer, value_.successUrl)
        writer.name("callBackUrlInterruption")
        callbackUrlAdapter.toJson(writer, value_.failureUrl)
        writer.name("showSurvey")
        booleanAdapter.toJson(writer, value_.showSurvey)
        writer.name("continueButton")
        interactionDtoAdapter.toJson(writer, value_.continueButton)
        writer.name("toMethodSelection")
        interactionDtoAdapter.toJson(writer, value_.toMethodSelection)
        writer.endObject()
    }

    override fun toString(): String = buildString("GeneratedJsonAdapter(IdentCallTerminationDTO)".length) { append("GeneratedJsonAdapter(IdentCallTerminationDTO)") }
}
