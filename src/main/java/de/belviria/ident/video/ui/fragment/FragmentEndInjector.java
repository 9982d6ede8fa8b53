/*
 * Static setters for FragmentEnd's injected fields: each method writes one dependency straight
 * into the given instance, covering the scheduler provider, the session, the API client factory,
 * the URL helper and the reporter. Direct field access requires those fields to be non-private and
 * this class to stay in the same package as FragmentEnd.
 */
package de.belviria.ident.video.ui.fragment;

import de.belviria.ident.network.client.ApiClientFactory;
import de.belviria.ident.scheduling.SchedulerProvider;
import de.belviria.ident.core.io.endpoint.modules.util.RemoteUrlUtil;
import de.belviria.ident.core.reporting.EmmiReporter;
import de.belviria.ident.video.VideoChatSession;

public final class FragmentEndInjector {
  public static void injectSchedulerProvider(FragmentEnd instance,
      SchedulerProvider schedulerProvider) {
    instance.schedulerProvider = schedulerProvider;
  }

  public static void injectVideoidentSession(FragmentEnd instance,
      VideoChatSession videoidentSession) {
    instance.videoidentSession = videoidentSession;
  }

  public static void injectApiClientFactory(FragmentEnd instance,
      ApiClientFactory apiClientFactory) {
    instance.apiClientFactory = apiClientFactory;
  }

  public static void injectUrlHelper(FragmentEnd instance, RemoteUrlUtil urlHelper) {
    instance.urlHelper = urlHelper;
  }

  public static void injectEmmiReporter(FragmentEnd instance, EmmiReporter emmiReporter) {
    instance.emmiReporter = emmiReporter;
  }
}
