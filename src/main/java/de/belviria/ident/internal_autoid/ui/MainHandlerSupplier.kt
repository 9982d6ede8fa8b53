/*
 * Supplies a new Handler bound to the main looper on each invocation.
 */
package de.belviria.ident.internal_autoid.ui

import android.os.Handler
import android.os.Looper

object MainHandlerSupplier : () -> Handler {
    override fun invoke(): Handler {
        return Handler(Looper.getMainLooper())
    }
}
