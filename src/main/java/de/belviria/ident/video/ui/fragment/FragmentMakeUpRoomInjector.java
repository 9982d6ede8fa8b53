package de.belviria.ident.video.ui.fragment;

import de.belviria.ident.network.client.ApiClientFactory;
import de.belviria.ident.scheduling.SchedulerProvider;
import de.belviria.ident.core.reporting.EmmiReporter;

/**
 * Parameter names differ from the target fields: sessionManager goes to serviceProvider, dataStore
 * to schedulerProvider and reporter to emmiReporter.
 */
public final class FragmentMakeUpRoomInjector {
  public static void injectSessionManager(FragmentMakeUpRoom instance,
      ApiClientFactory sessionManager) {
    instance.serviceProvider = sessionManager;
  }

  public static void injectDataStore(FragmentMakeUpRoom instance, SchedulerProvider dataStore) {
    instance.schedulerProvider = dataStore;
  }

  public static void injectReporter(FragmentMakeUpRoom instance, EmmiReporter reporter) {
    instance.emmiReporter = reporter;
  }
}
