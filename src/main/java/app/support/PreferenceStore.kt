package app.support

import android.content.Context
import androidx.core.content.edit
import kotlin.reflect.KClass
import kotlin.reflect.KProperty
import r2.k_2
import r2.w_2

class PreferenceStore(ctx: Context, prefName: String) {
    private val prefs = ctx.getSharedPreferences(prefName, Context.MODE_PRIVATE)
    private val converter = w_2(w_2.a_2())

    fun <T : Any> typedPreference(
        key: String,
        type: KClass<T>,
    ): TypedPreference<T> {
        val adapter = converter.a(type.java)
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
         * Returns null when the key was never written.
         */
        operator fun getValue(thisRef: Any, prop: KProperty<*>) =
            prefs.getString(key, null)

        /**
         * The edit extension applies asynchronously by default instead of committing.
         */
        operator fun setValue(thisRef: Any, prop: KProperty<*>, value: String?) =
            prefs.edit { putString(key, value) }
    }

    inner class TypedPreference<T>(
        private val adapter: k_2<T>,
        private val key: String,
    ) {
        /**
         * An absent key yields null without calling the adapter.
         */
        operator fun getValue(thisRef: Any, prop: KProperty<*>): T? =
            prefs.getString(key, null)?.let { adapter.a(it) }

        /**
         * Assigning null removes the key instead of storing a serialized null.
         */
        operator fun setValue(thisRef: Any, prop: KProperty<*>, value: T?): Unit =
            prefs.edit { value?.let { putString(key, adapter.d(it)) } ?: remove(key) }
    }

    private companion object {
        const val CRASHLYTICS_KEY = "crashlyticsId"
        const val USER_CONSENT = "user_consent"
    }
}
