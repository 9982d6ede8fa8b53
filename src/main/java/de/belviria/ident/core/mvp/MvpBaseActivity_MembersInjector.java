/*
 * Static setters that write each injected dependency into the matching protected field of an
 * MvpBaseActivity. Each one only assigns, so calling it again replaces the earlier value.
 */
package de.belviria.ident.core.mvp;

import de.belviria.ident.logging.Logger;
import de.belviria.ident.network.client.ApiClientFactory;
import de.belviria.ident.scheduling.SchedulerProvider;

public final class MvpBaseActivity_MembersInjector {

  public static void injectMRestApi(MvpBaseActivity instance, ApiClientFactory mRestApi) {
    instance.mRestApi = mRestApi;
  }

  public static void injectMSchedulerProvider(MvpBaseActivity instance,
    SchedulerProvider mSchedulerProvider) {
    instance.mSchedulerProvider = mSchedulerProvider;
  }

  public static void injectMLogProvider(MvpBaseActivity instance, Logger mLogProvider) {
    instance.mLogProvider = mLogProvider;
  }
}
