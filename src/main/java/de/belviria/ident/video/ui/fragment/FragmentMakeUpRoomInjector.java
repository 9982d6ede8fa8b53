/*
 * Each static method takes the target fragment and one dependency: the API client factory stored
 * as serviceProvider, the scheduler provider, or the reporter. It writes the value without checks,
 * so passing null stores null.
 */
package de.belviria.ident.video.ui.fragment;

import de.belviria.ident.network.client.ApiClientFactory;
import de.belviria.ident.scheduling.SchedulerProvider;
import de.belviria.ident.core.reporting.EmmiReporter;

/**
 * Assigns FragmentMakeUpRoom's dependencies directly to its non-private fields.
 */
public final class FragmentMakeUpRoomInjector {
  public static void injectServiceProvider(FragmentMakeUpRoom instance,
      ApiClientFactory serviceProvider) {
    instance.serviceProvider = serviceProvider;
  }

  public static void injectSchedulerProvider(FragmentMakeUpRoom instance,
      SchedulerProvider schedulerProvider) {
    instance.schedulerProvider = schedulerProvider;
  }

  public static void injectEmmiReporter(FragmentMakeUpRoom instance, EmmiReporter emmiReporter) {
    instance.emmiReporter = emmiReporter;
  }
}
