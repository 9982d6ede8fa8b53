/*
 * Exposes a private SharedPreferences file as Kotlin property delegates. StringPreference reads
 * and writes raw strings, while TypedPreference stores any type as JSON through a Moshi adapter
 * built for that class. Every delegate made from one store works on the same preferences file.
 */
package app.support

import android.content.Context
import kotlin.reflect.KClass
import kotlin.reflect.KProperty
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi

class PreferenceStore(ctx: Context, prefName: String) {
    private val prefs = ctx.getSharedPreferences(prefName, Context.MODE_PRIVATE)
    private val converter = Moshi.Builder().build()

    fun <T : Any> typedPreference(
        key: String,
        type: KClass<T>,
    ): TypedPreference<T> {
        val adapter = converter.adapter(type.java)
        return TypedPreference(adapter, key)
    }

    // Key and default value of the stored user consent flag.
    inner class UserConsentPreference {
        val key = USER_CONSENT
        val defaultValue = false
    }

    // Key and default value of the stored Crashlytics id.
    inner class CrashlyticsIdPreference {
        val key = CRASHLYTICS_KEY
        val defaultValue = ""
    }

    inner class StringPreference(private val key: String) {
        /**
         * Returns null when the key has never been written or was removed.
         */
        operator fun getValue(thisRef: Any, prop: KProperty<*>) =
            prefs.getString(key, null)

        /**
         * The change is applied asynchronously instead of committed.
         */
        operator fun setValue(thisRef: Any, prop: KProperty<*>, value: String?) =
            prefs.edit().putString(key, value).apply()
    }

    inner class TypedPreference<T>(
        private val adapter: JsonAdapter<T>,
        private val key: String,
    ) {
        /**
         * A missing key yields null without calling the adapter, and stored JSON is parsed again
         * on every read.
         */
        operator fun getValue(thisRef: Any, prop: KProperty<*>): T? =
            prefs.getString(key, null)?.let { adapter.fromJson(it) }

        /**
         * Assigning null removes the key, so a later read returns null rather than the JSON text
         * for null.
         */
        operator fun setValue(thisRef: Any, prop: KProperty<*>, value: T?): Unit =
            prefs.edit().apply { value?.let { putString(key, adapter.toJson(it)) } ?: remove(key) }.apply()
    }

    private companion object {
        const val CRASHLYTICS_KEY = "crashlyticsId"
        const val USER_CONSENT = "user_consent"
    }
}
