/*
 * Writes a boolean under a fixed extra name into an Intent.
 */
package app.formfields

import android.content.Intent

class BooleanExtraWriter(val extraName : String) : Function2<Intent, Boolean, Unit>
{
  override fun invoke(intent : Intent, value : Boolean)
  {
    intent.putExtra(extraName, value)
  }
}
