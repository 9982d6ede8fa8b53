/*
 * Pairs a Bundle writer for T with a nullable reader.
 */
package app.formfields

import android.os.Bundle

data class BundleParameter<T>(val putParameter : (Bundle, T) -> Unit,
                              val getParameter : (Bundle) -> T?)
