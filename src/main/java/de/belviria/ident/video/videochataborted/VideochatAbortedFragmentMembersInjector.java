/*
 * Static setters that each write one dependency directly into the fragment's protected injected
 * fields, which is why they live in the fragment's package. They must run before onCreate uses
 * those fields.
 */
package de.belviria.ident.video.videochataborted;

import de.belviria.ident.caseinfo.CaseInfoClient;
import de.belviria.ident.network.client.ApiClientFactory;
import de.belviria.ident.scheduling.SchedulerProvider;
import de.belviria.ident.logging.Logger;
import de.belviria.ident.core.io.endpoint.modules.util.RemoteUrlUtil;
import de.belviria.ident.core.reporting.EmmiReporter;
public final class VideochatAbortedFragmentMembersInjector {
  public static void injectRemoteUrlUtil(VideochatAbortedFragment instance,
      RemoteUrlUtil remoteUrlUtil) {
    instance.remoteUrlUtil = remoteUrlUtil;
  }

  public static void injectApiClientFactory(VideochatAbortedFragment instance,
      ApiClientFactory apiClientFactory) {
    instance.apiClientFactory = apiClientFactory;
  }

  public static void injectSchedulerProvider(VideochatAbortedFragment instance,
      SchedulerProvider schedulerProvider) {
    instance.schedulerProvider = schedulerProvider;
  }

  public static void injectLogger(VideochatAbortedFragment instance, Logger logger) {
    instance.logger = logger;
  }

  public static void injectReporter(VideochatAbortedFragment instance, EmmiReporter reporter) {
    instance.reporter = reporter;
  }

  /**
   * The navigator is the case-information client that onCreate hands to the presenter for retry
   * requests.
   */
  public static void injectNavigator(VideochatAbortedFragment instance, CaseInfoClient navigator) {
    instance.navigator = navigator;
  }
}
