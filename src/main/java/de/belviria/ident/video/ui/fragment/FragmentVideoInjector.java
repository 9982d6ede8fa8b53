/*
 * Static field setters for FragmentVideo, one per dependency: chat callbacks, a
 * LocalBroadcastManager stored as localBroadcastManager2, a logger, a media file manager and a
 * reporter. Each method writes its argument as given, without null checks, so the caller decides
 * when each field is filled.
 */
package de.belviria.ident.video.ui.fragment;

import de.belviria.ident.logging.Logger;
import de.belviria.ident.chat.ChatCallbacks;
import de.belviria.ident.storage.MediaFileManager;
import de.belviria.ident.core.reporting.EmmiReporter;

/**
 * Assigns FragmentVideo's five dependencies directly to its fields.
 */
public final class FragmentVideoInjector {
  public static void injectChatCallbacks(FragmentVideo instance,
      ChatCallbacks chatCallbacks) {
    instance.chatCallbacks = chatCallbacks;
  }

  public static void injectLocalBroadcastManager2(FragmentVideo instance,
      androidx.localbroadcastmanager.content.LocalBroadcastManager localBroadcastManager2) {
    instance.localBroadcastManager2 = localBroadcastManager2;
  }

  public static void injectLogger(FragmentVideo instance, Logger logger) {
    instance.logger = logger;
  }

  public static void injectMediaFileManager(FragmentVideo instance,
      MediaFileManager mediaFileManager) {
    instance.mediaFileManager = mediaFileManager;
  }

  public static void injectReporter(FragmentVideo instance, EmmiReporter reporter) {
    instance.reporter = reporter;
  }
}
