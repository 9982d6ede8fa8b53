package de.belviria.ident.video.ui.widget;

public final class UserProgressBarMembersInjector {
  /**
   * Writes the field directly, so eventBus cannot be private and this class must stay in the same
   * package.
   */
  public static void injectEventBus(UserProgressBar instance, androidx.localbroadcastmanager.content.LocalBroadcastManager eventBus) {
    instance.eventBus = eventBus;
  }
}
