/*
 * Maps enum constants to and from the JSON names given in their JsonEnum annotations. The
 * constructor reflects over the enum's constants once, fills two lookup maps and records at most
 * one default constant. fromJson and toJson then only read those maps.
 */
package app.network

import android.os.Build
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import java.lang.reflect.Type

/**
 * Custom JsonAdapter to serialize/deserialize enums with custom names.
 */
@Suppress("DEPRECATION")
internal class JsonEnumAdapter(type: Type) : JsonAdapter<Any?>() {

    private val nameToConstant = mutableMapOf<String?, Any?>()
    private val constantToName = mutableMapOf<Any?, String?>()

    private var defaultName: String? = null
    private var defaultValue: Any? = null

    private val typeName: String

    /**
     * Every constant must carry JsonEnum. A missing annotation, a second default or a repeated
     * name throws while the adapter is being built.
     */
    init {
        typeName = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            type.typeName
        } else {
            type.toString()
        }
        if (type !is Class<*> || !type.isEnum) {
            throw JsonDataException("$typeName must be an enum type!")
        } else {
            type.fields
                .filter({ it.isEnumConstant })
                .forEach { field ->
                    val annotation = requireNotNull(field.getAnnotation(JsonEnum::class.java)) { "[$typeName] JsonEnum annotation missing for ${field.name}" }
                    val name = annotation.name
                    val value = field.get(
                        type,
                    )
                    if (annotation.default) {
                        if (defaultValue != null) {
                            throw IllegalArgumentException("[$typeName] JsonEnum $name default already set to $defaultName")
                        }
                        defaultName = name
                        defaultValue = value
                    }
                    val conflict = nameToConstant[name]
                    require(conflict == null) { "[$typeName] JsonEnum $name already used in $conflict" }
                    nameToConstant[name] = value
                    constantToName[value] = name
                }
        }
    }

    override fun fromJson(reader: JsonReader): Any? {
        val rawConstant = reader.readJsonValue()
        // The raw value is matched by its string form, so a JSON number 1 is read as the Double
        // 1.0 and looked up as "1.0". Values with no match fall back to the default constant if
        // one was declared.
        val enumValue = nameToConstant[rawConstant?.toString()] ?: defaultValue
        if (enumValue == null) throw JsonDataException("Unknown enum value: $rawConstant of enum: $typeName")
        return enumValue
    }

    override fun toJson(writer: JsonWriter, value: Any?) {
        // A value missing from constantToName, including null, is written as a JSON null.
        writer.value(constantToName[value])
    }
}
