/*
 * Reads one named boolean extra from an Intent, yielding false when absent.
 */
package app.formfields

import android.content.Intent

internal class BooleanExtraReader(val extraName : String)
  : Function1<Intent, Boolean>
{
  val defaultValue = false
  
  override fun invoke(intent : Intent) : Boolean
  {
    return intent.getBooleanExtra(extraName, defaultValue)
  }
}
