package de.belviria.ident.video.ui.fragment;

import de.belviria.ident.chat.ChatCallbacks;
import de.belviria.ident.network.client.ApiClientFactory;
import de.belviria.ident.scheduling.SchedulerProvider;
import de.belviria.ident.core.reporting.EmmiReporter;

public final class FragmentWaitingForAgentInjector {
  public static void injectSessionManager(FragmentWaitingForAgent instance,
      ApiClientFactory sessionManager) {
    instance.sessionManager = sessionManager;
  }

  public static void injectDataStore(FragmentWaitingForAgent instance, SchedulerProvider dataStore) {
    instance.dataStore = dataStore;
  }

  public static void injectQueueTracker(FragmentWaitingForAgent instance,
      ChatCallbacks queueTracker) {
    instance.queueTracker = queueTracker;
  }

  public static void injectReporter(FragmentWaitingForAgent instance, EmmiReporter reporter) {
    instance.reporter = reporter;
  }
}
