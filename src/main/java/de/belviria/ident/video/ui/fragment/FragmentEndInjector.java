package de.belviria.ident.video.ui.fragment;

import de.belviria.ident.network.client.ApiClientFactory;
import de.belviria.ident.scheduling.SchedulerProvider;
import de.belviria.ident.core.io.endpoint.modules.util.RemoteUrlUtil;
import de.belviria.ident.core.reporting.EmmiReporter;
import de.belviria.ident.video.VideoChatSession;

/**
 * Static setters that assign each dependency straight onto FragmentEnd's fields, which therefore
 * cannot be private.
 */
public final class FragmentEndInjector {
  public static void injectDataStore(FragmentEnd instance, SchedulerProvider dataStore) {
    instance.apiClient = dataStore;
  }

  /**
   * Here sessionManager is a VideoChatSession, unlike the ApiClientFactory field of the same name
   * in FragmentWaitingForAgent.
   */
  public static void injectSessionManager(FragmentEnd instance,
      VideoChatSession sessionManager) {
    instance.videoidentSession = sessionManager;
  }

  public static void injectEmmiTracker(FragmentEnd instance, ApiClientFactory emmiTracker) {
    instance.emmiTracker = emmiTracker;
  }

  public static void injectRemoteUrlUtil(FragmentEnd instance, RemoteUrlUtil remoteUrlUtil) {
    instance.urlHelper = remoteUrlUtil;
  }

  public static void injectReporter(FragmentEnd instance, EmmiReporter reporter) {
    instance.emmiReporter = reporter;
  }
}
