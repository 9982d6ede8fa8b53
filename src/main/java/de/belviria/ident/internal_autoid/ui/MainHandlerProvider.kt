/*
 * Each invocation builds a new Handler bound to the main thread's looper.
 */
package de.belviria.ident.internal_autoid.ui

import android.os.Handler
import android.os.Looper

object MainHandlerProvider : (() -> Handler) {

    override fun invoke(): Handler = Handler(Looper.getMainLooper())
}
