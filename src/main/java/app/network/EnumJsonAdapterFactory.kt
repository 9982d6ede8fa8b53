/*
 * Supplies Moshi adapters for enum classes annotated with JsonEnumType and hands their name
 * mapping to JsonEnumAdapter.
 */
package app.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import java.lang.reflect.Type

internal class EnumJsonAdapterFactory : JsonAdapter.Factory {
    override fun create(type: Type, annotations: MutableSet<out Annotation>, moshi: Moshi): JsonAdapter<*>? {
        return when {
            // Returning null lets Moshi fall through to its other factories.
            type !is Class<*> || !type.isEnum -> return null
            type.annotations.firstOrNull { it is JsonEnumType } != null -> JsonEnumAdapter(type)
            else -> null
        }
    }
}
