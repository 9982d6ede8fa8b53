package de.belviria.ident.video.ui.widget;

public final class UserProgressBarMembersInjector {
  /**
   * Writes the field directly, so broadcastManager cannot be private and this class must stay in
   * the same package.
   */
  public static void injectBroadcastManager(UserProgressBar instance,
      androidx.localbroadcastmanager.content.LocalBroadcastManager broadcastManager) {
    instance.broadcastManager = broadcastManager;
  }
}
