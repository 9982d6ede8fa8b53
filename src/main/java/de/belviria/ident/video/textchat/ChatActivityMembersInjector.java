/*
 * Static setters, one per dependency of ChatActivity: notification manager, chat repository, chat
 * callbacks, local broadcast manager and reporter. Each one assigns its value straight to the
 * activity's field without checks, so their order does not matter.
 */
package de.belviria.ident.video.textchat;

import android.app.NotificationManager;

import de.belviria.ident.injection.queue.TaskStack;
import de.belviria.ident.chat.ChatCallbacks;
import de.belviria.ident.core.reporting.EmmiReporter;

public final class ChatActivityMembersInjector {

  public static void injectNotificationManager(ChatActivity instance,
      NotificationManager notificationManager) {
    instance.notificationManager = notificationManager;
  }

  public static void injectChatRepository(ChatActivity instance, TaskStack chatRepository) {
    instance.chatRepository = chatRepository;
  }

  public static void injectChatCallbacks(ChatActivity instance, ChatCallbacks chatCallbacks) {
    instance.chatCallbacks = chatCallbacks;
  }

  /**
   * Takes the same LocalBroadcastManager type as the activity's field, written out with its full
   * package name.
   */
  public static void injectBroadcastManager(ChatActivity instance,
      androidx.localbroadcastmanager.content.LocalBroadcastManager broadcastManager) {
    instance.broadcastManager = broadcastManager;
  }

  public static void injectEmmiReporter(ChatActivity instance, EmmiReporter emmiReporter) {
    instance.emmiReporter = emmiReporter;
  }
}
