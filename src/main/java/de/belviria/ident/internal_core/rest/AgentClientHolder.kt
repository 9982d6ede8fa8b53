/*
 * Provides one shared KRestApi for the agent domain. It is built on first access from
 * ApiClient.sdkConfig, with a fresh Moshi instance, the connection error mapper, a User-Agent
 * header, optional basic auth and pinned domains.
 */
package de.belviria.ident.internal_core.rest

import app.sdk.ApiClient
import com.squareup.moshi.Moshi

object AgentClientHolder {

    val agentClient : KRestApi = Moshi.Builder().build().run {
        // sdkConfig must be set before agentClient is first read; otherwise the object's
        // initialization fails with this exception.
        val config = ApiClient.sdkConfig ?: throw IllegalStateException("Sdk not initialized!")
        KRestApi(
            baseUrl = "https://${config.agentDomain}/",
            moshi = this
        ) {
            errorMapper = ConnectionErrorMapper
            addHeader("User-Agent", config.userAgent)
            // Basic auth is added only when both user and password are present.
            if (config.authUser != null && config.authPassword != null) {
                setBasicAuth(config.authUser, config.authPassword)
            }
            setPinnedDomains(config.pinnedDomains)
        }
    }
}
