/*
 * Sets each injected collaborator of a WelcomeActivity by assigning its protected field directly,
 * which is why those fields cannot be private. The presenter built in onCreate receives whatever
 * apiClientFactory, logger and schedulerProvider hold at that moment, so those three must be set
 * before then.
 */
package de.belviria.ident.core.welcome;

import de.belviria.ident.network.connectivity.NetworkMonitor;
import de.belviria.ident.logging.Logger;
import de.belviria.ident.network.client.ApiClientFactory;
import de.belviria.ident.scheduling.SchedulerProvider;
import de.belviria.ident.core.reporting.EmmiReporter;

public final class WelcomeActivityMembersInjector {

  public static void injectReporter(WelcomeActivity instance, EmmiReporter reporter) {
    instance.emmiReporter = reporter;
  }

  public static void injectSchedulerProvider(WelcomeActivity instance, SchedulerProvider schedulerProvider) {
    instance.schedulerProvider = schedulerProvider;
  }

  public static void injectApiClientFactory(WelcomeActivity instance, ApiClientFactory apiClientFactory) {
    instance.apiClientFactory = apiClientFactory;
  }

  public static void injectLogger(WelcomeActivity instance, Logger logger) {
    instance.logger = logger;
  }

  public static void injectNetworkMonitor(WelcomeActivity instance, NetworkMonitor networkMonitor) {
    instance.networkMonitor = networkMonitor;
  }
}
