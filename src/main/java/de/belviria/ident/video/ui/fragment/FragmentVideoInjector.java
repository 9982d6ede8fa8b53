package de.belviria.ident.video.ui.fragment;

import de.belviria.ident.logging.Logger;
import de.belviria.ident.chat.ChatCallbacks;
import de.belviria.ident.storage.MediaFileManager;
import de.belviria.ident.core.reporting.EmmiReporter;

/**
 * Assigns FragmentVideo's five dependencies directly to its fields. Names follow the fields, not
 * the types; for example, a Logger goes into networkMonitor.
 */
public final class FragmentVideoInjector {
  public static void injectVideoPresenter(FragmentVideo instance,
      ChatCallbacks videoPresenter) {
    instance.videoPresenter = videoPresenter;
  }

  public static void injectLocalBroadcastManager2(FragmentVideo instance,
      androidx.localbroadcastmanager.content.LocalBroadcastManager localBroadcastManager2) {
    instance.localBroadcastManager2 = localBroadcastManager2;
  }

  public static void injectNetworkMonitor(FragmentVideo instance, Logger networkMonitor) {
    instance.networkMonitor = networkMonitor;
  }

  public static void injectConfigService(FragmentVideo instance,
      MediaFileManager configService) {
    instance.configService = configService;
  }

  public static void injectReporter(FragmentVideo instance, EmmiReporter reporter) {
    instance.reporter = reporter;
  }
}
