package de.belviria.ident.core.processdescription;

import de.belviria.ident.network.connectivity.NetworkMonitor;
import de.belviria.ident.logging.Logger;
import de.belviria.ident.network.client.ApiClientFactory;
import de.belviria.ident.scheduling.SchedulerProvider;
import de.belviria.ident.core.reporting.EmmiReporter;

/**
 * Static setters write straight into fragment fields, so those fields must be reachable from this
 * package.
 */
public final class ProcessDescriptionFragment_MembersInjector {
    public static void injectSession(ProcessDescriptionFragment instance, ApiClientFactory session) {
        instance.tracker = session;
    }

    public static void injectSchedulers(ProcessDescriptionFragment instance, SchedulerProvider schedulers) {
        instance.configStore = schedulers;
    }

    public static void injectLogger(ProcessDescriptionFragment instance, Logger logger) {
        instance.preferences = logger;
    }

    public static void injectReporter(ProcessDescriptionFragment instance, EmmiReporter reporter) {
        instance.reporter = reporter;
    }

    public static void injectNetworkMonitor(ProcessDescriptionFragment instance, NetworkMonitor networkStatus) {
        instance.networkStatus = networkStatus;
    }
}
