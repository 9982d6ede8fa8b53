/*
 * Writes a string into an Intent under the fixed extra name EXTRA_URL.
 */
package app.formfields

import android.content.Intent

class StringExtraWriter
  : Function2<Intent, String, Unit>
{
  val extraName = "EXTRA_URL"
  
  override fun invoke(intent : Intent, value : String)
  {
    intent.putExtra(extraName, value)
  }
}
