/*
 * Static helpers that assign each of NovomindRestImpl's three injected dependencies directly to
 * its protected field, one method per field. They rely on those fields being reachable from this
 * package.
 */
package de.belviria.ident.video.service.server;

import de.belviria.ident.network.client.ApiClientFactory;
import de.belviria.ident.scheduling.SchedulerProvider;
import de.belviria.ident.core.reporting.EmmiReporter;

public final class NovomindRestImplMembersInjector {

    public static void injectRestApi(NovomindRestImpl instance, ApiClientFactory restApi) {
        instance.restApi = restApi;
    }

    public static void injectSchedulerProvider(NovomindRestImpl instance, SchedulerProvider schedulerProvider) {
        instance.schedulerProvider = schedulerProvider;
    }

    public static void injectEmmiReporter(NovomindRestImpl instance, EmmiReporter emmiReporter) {
        instance.emmiReporter = emmiReporter;
    }
}
