/*
 * Consent action that stores true under the configured preference key, then tells the screen
 * consent was given.
 */
package de.belviria.ident.internal_basic

class SetFlagAction(private val owner: BasicEmmiScreen) : (() -> Unit)
{
    override fun invoke()
    {
        val store = BasicEmmiScreen.consentConfig.store.prefs.edit()
        store.putBoolean(BasicEmmiScreen.consentConfig.key, true)
        store.apply()
        owner.onConsentGiven()
    }
}
