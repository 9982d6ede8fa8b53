/*
 * Provides one shared KRestApi for the signing service at config.signingUrl. It is built on first
 * access with the pass-through error mapper, pinned domains, optional basic auth and an
 * Accept-Language header.
 */
package de.belviria.ident.internal_core.rest

import app.sdk.ApiClient
import com.squareup.moshi.Moshi
import java.util.Locale

object SigningClientHolder {

    val signingClient : KRestApi = ApiClient.sdkConfig?.let { config ->
        val baseUrl = config.signingUrl
        Moshi.Builder().build().run {
            KRestApi(
                baseUrl = baseUrl,
                moshi = this
            ) {
                errorMapper = IdentityErrorMapper
                setPinnedDomains(config.pinnedDomains)
                if (config.authUser != null && config.authPassword != null) {
                    setBasicAuth(config.authUser, config.authPassword)
                }
                // The language is read once, when the object initializes, so later changes to the
                // default locale are not sent.
                addHeader("Accept-Language", Locale.getDefault().language )
            }
        }
    } ?: throw IllegalStateException("Sdk not initialized!")
}
