/*
 * Exposes a private SharedPreferences store named autoIdPrefs, opened from the given context.
 */
package jalmenex.coroutines

import android.content.Context
import android.content.SharedPreferences

class AutoIdPreferences(context: Context) {

    val preferences: SharedPreferences = context.getSharedPreferences("autoIdPrefs", Context.MODE_PRIVATE)

}
