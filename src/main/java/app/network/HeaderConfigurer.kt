/*
 * Applies a ServerConfig to a ClientConfigurator by installing the network error mapper, the fixed
 * and config-derived headers, optional Basic Auth and the certificate pins. The class is itself a
 * function of the configurator, so it can be passed wherever a configuration callback is expected.
 */
package app.network

import android.os.Build
import app.core.ApiClient
import app.core.CaseSessionHolder
import de.belviria.ident.internal_core.rest.NetworkErrorMapper
import de.belviria.ident.internal_core.rest.ServerConfig
import java.util.Locale

internal class HeaderConfigurer(private val config: ServerConfig) : (ClientConfigurator) -> Unit {
    override fun invoke(configurator: ClientConfigurator) {
        configurator.errorMapper = NetworkErrorMapper

        // addHeader skips null values, so a config field that is absent leaves its header out
        // instead of sending an empty one.
        configurator.addHeader("User-Agent", config.userAgent)
        configurator.addHeader("PI-Interface-Key", config.interfaceKey)
        configurator.addHeader("PI-Platform", if (ApiClient.isSdk) "Android_SDK" else "Android")
        configurator.addHeader("PI-SDK-Version", "2.1.0")
        configurator.addHeader("PI-OS-Version", Build.VERSION.RELEASE)
        configurator.addHeader("PI-Device-Name", "${Build.BRAND} ${Build.MODEL}")
        configurator.addHeader("Accept-Language", Locale.getDefault().language)
        configurator.addHeader("PI-App-Version", config.hostAppVersion)
        configurator.addHeader("PI-App-Id", config.hostAppId)
        configurator.addHeader("PI-Client-Id", CaseSessionHolder.clientId)

        // Basic Auth is added only when both the user and the password are present.
        if (config.authUser != null && config.authPassword != null) {
            configurator.setBasicAuth(config.authUser, config.authPassword)
        }
        configurator.setPinnedDomains(config.pinnedDomains)
    }
}
