/*
 * Immutable settings for the REST layer: optional auth user and password, user agent, several
 * endpoint URLs, an interface key, and pinned domains.
 */
package de.belviria.ident.internal_core.rest

import app.network.PinnedDomain

internal data class ServerConfig(
    val authUser: String?,
    val authPassword: String?,
    val userAgent: String,
    val emmiUrl: String,
    val agentDomain: String,
    val mlServerUrl: String,
    val interfaceKey: String,
    val pinnedDomains: List<PinnedDomain>,
    val hostAppVersion: String?,
    val hostAppId: String?,
    val signingUrl: String,
)
