/*
 * Static setters write the five injected dependencies straight into ServerChatHandler's protected
 * fields, which this class reaches by sharing the package. Each stores its argument as given, null
 * included, and nothing here checks that all five were set.
 */
package de.belviria.ident.video.service;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import de.belviria.ident.injection.queue.TaskStack;
import de.belviria.ident.scheduling.SchedulerProvider;
import de.belviria.ident.core.reporting.EmmiReporter;
import de.belviria.ident.video.state.ServerStateDispatcher;

/**
 * These static setters assign ServerChatHandler's fields directly.
 */
public final class ServerChatHandlerMembersInjector {

    public static void injectVideoState(ServerChatHandler instance, ServerStateDispatcher videoState) {
        instance.videoState = videoState;
    }

    public static void injectBroadcaster(ServerChatHandler instance, LocalBroadcastManager broadcaster) {
        instance.broadcaster = broadcaster;
    }

    public static void injectChatSender(ServerChatHandler instance, TaskStack chatSender) {
        instance.chatSender = chatSender;
    }

    /**
     * The handler's constructor builds its UI worker from this value right after injection.
     */
    public static void injectSchedulers(ServerChatHandler instance, SchedulerProvider schedulers) {
        instance.schedulers = schedulers;
    }

    public static void injectReporter(ServerChatHandler instance, EmmiReporter reporter) {
        instance.reporter = reporter;
    }

}
