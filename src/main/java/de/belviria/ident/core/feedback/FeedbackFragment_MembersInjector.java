/*
 * Dagger members injector for FeedbackFragment. The constructor stores providers for the REST
 * client factory, scheduler provider and reporter. injectMembers takes one value from each and
 * assigns it through the static setters below. These setters write the protected @Inject fields
 * directly, which works because this class sits in the fragment's package.
 */
package de.belviria.ident.core.feedback;

import dagger.MembersInjector;

import de.belviria.ident.network.client.ApiClientFactory;
import de.belviria.ident.scheduling.SchedulerProvider;
import de.belviria.ident.core.reporting.EmmiReporter;

import javax.inject.Provider;

public final class FeedbackFragment_MembersInjector implements MembersInjector<FeedbackFragment> {
  private final Provider<ApiClientFactory> mRestApiProvider;

  private final Provider<SchedulerProvider> mSchedulerProvider;

  private final Provider<EmmiReporter> emmiReporterProvider;

  public FeedbackFragment_MembersInjector(Provider<ApiClientFactory> mRestApiProvider,
      Provider<SchedulerProvider> mSchedulerProvider, Provider<EmmiReporter> emmiReporterProvider) {
    this.mRestApiProvider = mRestApiProvider;
    this.mSchedulerProvider = mSchedulerProvider;
    this.emmiReporterProvider = emmiReporterProvider;
  }

  /**
   * Wraps the three providers unchanged; no value is fetched until injectMembers runs.
   */
  public static MembersInjector<FeedbackFragment> create(Provider<ApiClientFactory> mRestApiProvider,
      Provider<SchedulerProvider> mSchedulerProvider, Provider<EmmiReporter> emmiReporterProvider) {
    return new FeedbackFragment_MembersInjector(mRestApiProvider, mSchedulerProvider, emmiReporterProvider);
  }

  @Override
  public void injectMembers(FeedbackFragment instance) {
    // The order of assignment has no effect, since the three fields are independent of each other.
    injectMRestApi(instance, mRestApiProvider.get());
    injectMSchedulerProvider(instance, mSchedulerProvider.get());
    injectEmmiReporter(instance, emmiReporterProvider.get());
  }

  public static void injectMRestApi(FeedbackFragment instance, ApiClientFactory mRestApi) {
    instance.mRestApi = mRestApi;
  }

  public static void injectMSchedulerProvider(FeedbackFragment instance,
      SchedulerProvider mSchedulerProvider) {
    instance.mSchedulerProvider = mSchedulerProvider;
  }

  public static void injectEmmiReporter(FeedbackFragment instance, EmmiReporter emmiReporter) {
    instance.emmiReporter = emmiReporter;
  }
}
