/*
 * Produces an EmmiReporter by calling ReportModule.provideReporter with dependencies taken from
 * three providers. It holds no built reporter, so each get call asks the module for a new one.
 */
package de.belviria.ident.core.reporting;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.belviria.ident.network.client.ApiClientFactory;
import de.belviria.ident.scheduling.SchedulerProvider;
import de.belviria.ident.logging.Logger;

import javax.inject.Provider;

public final class ReportModule_ProvideReporterFactory
    implements Factory<EmmiReporter> {
    private final ReportModule module;

    /**
     * The three providers are only stored at construction and are not queried until get is called.
     */
    private final Provider<ApiClientFactory> apiClientFactoryProvider;

    private final Provider<SchedulerProvider> schedulerProvider;

    private final Provider<Logger> logger2Provider;

    public ReportModule_ProvideReporterFactory(ReportModule module,
        Provider<ApiClientFactory> apiClientFactoryProvider,
        Provider<SchedulerProvider> schedulerProvider,
        Provider<Logger> logger2Provider) {
        this.module = module;
        this.apiClientFactoryProvider = apiClientFactoryProvider;
        this.schedulerProvider = schedulerProvider;
        this.logger2Provider = logger2Provider;
    }

    public static ReportModule_ProvideReporterFactory create(ReportModule module,
        Provider<ApiClientFactory> apiClientFactoryProvider,
        Provider<SchedulerProvider> schedulerProvider,
        Provider<Logger> logger2Provider) {
        // Static counterpart of the constructor with the same arguments.
        return new ReportModule_ProvideReporterFactory(module, apiClientFactoryProvider, schedulerProvider, logger2Provider);
    }

    public static EmmiReporter provideReporter(ReportModule instance, ApiClientFactory apiClientFactory,
                                               SchedulerProvider schedulerProvider, Logger logger2) {
        // checkNotNull turns a null returned by the module into a NullPointerException with this
        // message, so null never reaches an injection site.
        return Preconditions.checkNotNull(instance.provideReporter(apiClientFactory, schedulerProvider, logger2), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public EmmiReporter get() {
        // Each call takes fresh values from all three providers, so their own scoping decides
        // whether the dependencies are shared between reporters.
        return provideReporter(module, apiClientFactoryProvider.get(), schedulerProvider.get(), logger2Provider.get());
    }
}
