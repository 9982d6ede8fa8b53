/*
 * Provides an EmmiReporter built from the API client factory, the scheduler provider and the
 * logger. The provider method is marked @Singleton so that a component with that scope reuses one
 * instance.
 */
package de.belviria.ident.core.reporting;

import de.belviria.ident.network.client.ApiClientFactory;
import de.belviria.ident.scheduling.SchedulerProvider;
import de.belviria.ident.logging.Logger;

import javax.inject.Singleton;

public class ReportModule {

    public ReportModule() {
    }

    @Singleton
    public EmmiReporter provideReporter(final ApiClientFactory apiClientFactory, final SchedulerProvider schedulerProvider,
                                        final Logger logger) {
        return new EmmiReporter(apiClientFactory, schedulerProvider, logger);
    }
}
