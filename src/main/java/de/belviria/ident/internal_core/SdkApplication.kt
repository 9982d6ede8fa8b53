/*
 * Keeps the application context in a companion field for use anywhere once onCreate runs.
 */
package de.belviria.ident.internal_core

import android.app.Application
import android.content.Context

class SdkApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        appContext = applicationContext
    }

    companion object {
        /**
         * Reading this before onCreate assigns it throws UninitializedPropertyAccessException.
         */
        lateinit var appContext: Context
    }
}
