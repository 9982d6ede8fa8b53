/*
 * Static helpers that write the fragment's collaborators (API client factory, schedulers, logger,
 * reporter and network monitor) straight into its fields, one method per dependency. Each assigns
 * whatever value it is given, null included, with no check. Each relies on the target field being
 * reachable from this package rather than private. The methods are independent of one another, so
 * their calling order does not matter.
 */
package de.belviria.ident.core.processdescription;

import de.belviria.ident.network.connectivity.NetworkMonitor;
import de.belviria.ident.logging.Logger;
import de.belviria.ident.network.client.ApiClientFactory;
import de.belviria.ident.scheduling.SchedulerProvider;
import de.belviria.ident.core.reporting.EmmiReporter;

public final class ProcessDescriptionFragment_MembersInjector {
    public static void injectApiClientFactory(ProcessDescriptionFragment instance, ApiClientFactory apiClientFactory) {
        instance.apiClientFactory = apiClientFactory;
    }

    public static void injectSchedulerProvider(ProcessDescriptionFragment instance, SchedulerProvider schedulerProvider) {
        instance.schedulerProvider = schedulerProvider;
    }

    public static void injectLogger(ProcessDescriptionFragment instance, Logger logger) {
        instance.logger = logger;
    }

    public static void injectReporter(ProcessDescriptionFragment instance, EmmiReporter reporter) {
        instance.reporter = reporter;
    }

    public static void injectNetworkMonitor(ProcessDescriptionFragment instance, NetworkMonitor networkMonitor) {
        instance.networkMonitor = networkMonitor;
    }
}
