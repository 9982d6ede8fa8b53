/*
 * Dagger factory that builds CaseInfoClient instances through CaseInfoModule. get() pulls a value
 * from each of the four providers and passes them with the module to provideInstance.
 * provideInstance calls provideCaseInfoClient and throws if it returns null. create is the static
 * entry point used to wire the factory. Each get() call runs the module method again, so any
 * sharing of one client happens outside this class.
 */
package de.belviria.ident.caseinfo;

import de.belviria.ident.logging.Logger;
import de.belviria.ident.network.client.ApiClientFactory;
import de.belviria.ident.scheduling.SchedulerProvider;
import de.belviria.ident.core.reporting.EmmiReporter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CaseInfoClientFactory implements Factory<CaseInfoClient> {
  private final CaseInfoModule module;

  private final Provider<ApiClientFactory> apiProviderProvider;

  private final Provider<SchedulerProvider> schedulerProviderProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<EmmiReporter> reporterProvider;

  public CaseInfoClientFactory(CaseInfoModule module,
      Provider<ApiClientFactory> apiProviderProvider,
      Provider<SchedulerProvider> schedulerProviderProvider, Provider<Logger> loggerProvider,
      Provider<EmmiReporter> reporterProvider) {
    this.module = module;
    this.apiProviderProvider = apiProviderProvider;
    this.schedulerProviderProvider = schedulerProviderProvider;
    this.loggerProvider = loggerProvider;
    this.reporterProvider = reporterProvider;
  }

  @Override
  public CaseInfoClient get() {
    return provideInstance(module, apiProviderProvider.get(), schedulerProviderProvider.get(), loggerProvider.get(), reporterProvider.get());
  }

  public static CaseInfoClientFactory create(CaseInfoModule module,
      Provider<ApiClientFactory> apiProviderProvider,
      Provider<SchedulerProvider> schedulerProviderProvider, Provider<Logger> loggerProvider,
      Provider<EmmiReporter> reporterProvider) {
    return new CaseInfoClientFactory(module, apiProviderProvider, schedulerProviderProvider, loggerProvider, reporterProvider);
  }

  public static CaseInfoClient provideInstance(CaseInfoModule module, ApiClientFactory apiProvider,
      SchedulerProvider schedulerProvider, Logger logger, EmmiReporter reporter) {
    // The module method is not marked nullable, so a null result fails here with this message
    // instead of being injected.
    return Preconditions.checkNotNull(module.provideCaseInfoClient(apiProvider, schedulerProvider, logger, reporter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
