package de.belviria.ident.video.ui.fragment;

import de.belviria.ident.chat.ChatCallbacks;
import de.belviria.ident.core.reporting.EmmiReporter;

/**
 * Assigns FragmentEnterTAN's dependencies directly to its non-private fields.
 */
public final class FragmentEnterTanInjector {
  public static void injectTanRepository(FragmentEnterTAN instance, ChatCallbacks tanRepository) {
    instance.chatCallbacks = tanRepository;
  }

  /**
   * The method name says localBroadcastManager, but the value lands in broadcastSource.
   */
  public static void injectLocalBroadcastManager(FragmentEnterTAN instance,
      androidx.localbroadcastmanager.content.LocalBroadcastManager broadcastSource) {
    instance.broadcastSource = broadcastSource;
  }

  public static void injectReporter(FragmentEnterTAN instance, EmmiReporter reporter) {
    instance.emmiReporter = reporter;
  }
}
