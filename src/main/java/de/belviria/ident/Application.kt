/*
 * Application subclass whose onCreate only calls the platform's default startup.
 */
package de.belviria.ident

class Application : android.app.Application() {
    override fun onCreate() {
        super.onCreate()
    }
}
