package de.belviria.ident.core.reporting;

import de.belviria.ident.network.client.ApiClientFactory;
import de.belviria.ident.scheduling.SchedulerProvider2;
import de.belviria.ident.logging.Logger2;

import javax.inject.Singleton;

/**
 * Supplies the EmmiReporter built from the network, scheduling and logging dependencies.
 */
public class ReportModule {

    public ReportModule() {
    }

    @Singleton
    public EmmiReporter provideReporter(final ApiClientFactory apiClientFactory, final SchedulerProvider2 schedulerProvider,
                                        final Logger2 logger) {
        return new EmmiReporter(apiClientFactory, schedulerProvider, logger);
    }
}
