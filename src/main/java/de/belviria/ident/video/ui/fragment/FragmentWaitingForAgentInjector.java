/*
 * Static setters that write FragmentWaitingForAgent's API client factory, scheduler provider, chat
 * callbacks and reporter into its protected fields. The fragment's queue receiver and its first
 * report in onCreateView need chatCallbacks and reporter to be set, whichever path fills them.
 */
package de.belviria.ident.video.ui.fragment;

import de.belviria.ident.chat.ChatCallbacks;
import de.belviria.ident.network.client.ApiClientFactory;
import de.belviria.ident.scheduling.SchedulerProvider;
import de.belviria.ident.core.reporting.EmmiReporter;

public final class FragmentWaitingForAgentInjector {
  public static void injectApiClientFactory(FragmentWaitingForAgent instance,
      ApiClientFactory apiClientFactory) {
    instance.apiClientFactory = apiClientFactory;
  }

  public static void injectSchedulerProvider(FragmentWaitingForAgent instance,
      SchedulerProvider schedulerProvider) {
    instance.schedulerProvider = schedulerProvider;
  }

  public static void injectChatCallbacks(FragmentWaitingForAgent instance,
      ChatCallbacks chatCallbacks) {
    instance.chatCallbacks = chatCallbacks;
  }

  public static void injectReporter(FragmentWaitingForAgent instance, EmmiReporter reporter) {
    instance.reporter = reporter;
  }
}
