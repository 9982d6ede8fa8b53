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

  public static void injectConfigStore(WelcomeActivity instance, SchedulerProvider configStore) {
    instance.configStore = configStore;
  }

  public static void injectCaseIdStore(WelcomeActivity instance, ApiClientFactory caseIdStore) {
    instance.caseIdStore = caseIdStore;
  }

  public static void injectConnectionInfo(WelcomeActivity instance, Logger connectionInfo) {
    instance.connectionInfo = connectionInfo;
  }

  public static void injectVideoSettings(WelcomeActivity instance, NetworkMonitor videoSettings) {
    instance.videoSettings = videoSettings;
  }
}
