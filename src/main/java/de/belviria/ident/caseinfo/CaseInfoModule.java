/*
 * Builds a new CaseInfoClient from its four dependencies on each call; @Singleton marks the
 * provided client for singleton scope in a component.
 */
package de.belviria.ident.caseinfo;

import de.belviria.ident.logging.Logger;
import de.belviria.ident.network.client.ApiClientFactory;
import de.belviria.ident.scheduling.SchedulerProvider;
import de.belviria.ident.core.reporting.EmmiReporter;

import javax.inject.Singleton;

public class CaseInfoModule {
    @Singleton
    public CaseInfoClient provideCaseInfoClient(ApiClientFactory apiProvider,
                                                SchedulerProvider schedulerProvider, Logger logger,
                                                EmmiReporter reporter) {
        return new CaseInfoClient(apiProvider, schedulerProvider, logger, reporter);
    }

}
