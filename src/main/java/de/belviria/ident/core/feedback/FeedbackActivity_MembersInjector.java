/*
 * Dagger members injector for FeedbackActivity. It holds providers for the REST client factory,
 * scheduler provider and logger. On injectMembers it takes one value from each and writes it
 * through MvpBaseActivity_MembersInjector, because the fields it fills belong to the base class
 * MvpBaseActivity.
 */
package de.belviria.ident.core.feedback;

import dagger.MembersInjector;

import de.belviria.ident.logging.Logger;
import de.belviria.ident.network.client.ApiClientFactory;
import de.belviria.ident.scheduling.SchedulerProvider;
import de.belviria.ident.core.mvp.MvpBaseActivity_MembersInjector;

import javax.inject.Provider;

public final class FeedbackActivity_MembersInjector implements MembersInjector<FeedbackActivity> {
  private final Provider<ApiClientFactory> mRestApiProvider;

  private final Provider<SchedulerProvider> mSchedulerProvider;

  private final Provider<Logger> mLogProvider;

  public FeedbackActivity_MembersInjector(Provider<ApiClientFactory> mRestApiProvider,
      Provider<SchedulerProvider> mSchedulerProvider, Provider<Logger> mLogProvider) {
    this.mRestApiProvider = mRestApiProvider;
    this.mSchedulerProvider = mSchedulerProvider;
    this.mLogProvider = mLogProvider;
  }

  /**
   * Only wraps the three providers; no value is fetched until injectMembers runs.
   */
  public static MembersInjector<FeedbackActivity> create(Provider<ApiClientFactory> mRestApiProvider,
      Provider<SchedulerProvider> mSchedulerProvider, Provider<Logger> mLogProvider) {
    return new FeedbackActivity_MembersInjector(mRestApiProvider, mSchedulerProvider, mLogProvider);
  }

  @Override
  public void injectMembers(FeedbackActivity instance) {
    // Each provider is queried on every injection, so a non-singleton binding gives each activity
    // its own object.
    MvpBaseActivity_MembersInjector.injectMRestApi(instance, mRestApiProvider.get());
    MvpBaseActivity_MembersInjector.injectMSchedulerProvider(instance, mSchedulerProvider.get());
    MvpBaseActivity_MembersInjector.injectMLogProvider(instance, mLogProvider.get());
  }
}
