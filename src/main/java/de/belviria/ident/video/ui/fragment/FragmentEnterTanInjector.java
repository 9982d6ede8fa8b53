/*
 * Assigns FragmentEnterTAN's chat callbacks, local broadcast manager and reporter straight to its
 * fields, one static method per field, and relies on those fields being visible within this
 * package.
 */
package de.belviria.ident.video.ui.fragment;

import de.belviria.ident.chat.ChatCallbacks;
import de.belviria.ident.core.reporting.EmmiReporter;

public final class FragmentEnterTanInjector {
  public static void injectChatCallbacks(FragmentEnterTAN instance, ChatCallbacks chatCallbacks) {
    instance.chatCallbacks = chatCallbacks;
  }

  public static void injectBroadcastSource(FragmentEnterTAN instance,
      androidx.localbroadcastmanager.content.LocalBroadcastManager broadcastSource) {
    instance.broadcastSource = broadcastSource;
  }

  public static void injectEmmiReporter(FragmentEnterTAN instance, EmmiReporter emmiReporter) {
    instance.emmiReporter = emmiReporter;
  }
}
