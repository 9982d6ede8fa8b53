/*
 * Sets each injected VideochatService field directly, one static method per field; this works
 * because the fields are protected and share the package.
 */
package de.belviria.ident.video.service;

import android.app.NotificationManager;

import de.belviria.ident.video.service.server.VideoChatServer;
import de.belviria.ident.video.state.ServerStateDispatcher;

public final class VideochatServiceMembersInjector {

    /**
     * Each method overwrites its field without checks, so a null argument leaves the service
     * without that dependency.
     */
    public static void injectNotificationManager(VideochatService instance, NotificationManager notificationManager) {
        instance.notificationManager = notificationManager;
    }

    public static void injectStateDispatcher(VideochatService instance, ServerStateDispatcher stateDispatcher) {
        instance.stateDispatcher = stateDispatcher;
    }

    public static void injectChatServer(VideochatService instance, VideoChatServer chatServer) {
        instance.chatServer = chatServer;
    }

}
