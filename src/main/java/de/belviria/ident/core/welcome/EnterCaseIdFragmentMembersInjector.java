/*
 * Fills an EnterCaseIdFragment's collaborators by direct field assignment, one static method per
 * field. There are no return values, checks or ordering requirements between the calls. Each call
 * replaces whatever the field held before, so a repeated or null argument simply becomes the
 * field's new value.
 */
package de.belviria.ident.core.welcome;

import de.belviria.ident.caseinfo.CaseInfoClient;
import de.belviria.ident.logging.Logger;
import de.belviria.ident.network.client.ApiClientFactory;
import de.belviria.ident.scheduling.SchedulerProvider;
import de.belviria.ident.storage.MediaFileManager;
import de.belviria.ident.core.reporting.EmmiReporter;

/**
 * Static setters writing into the fragment's non-private fields. MediaFileManager is set
 * twice, into appMediaFileManager and mediaFileManager, by two separate setters.
 */
public final class EnterCaseIdFragmentMembersInjector {

  public static void injectApiClientFactory(EnterCaseIdFragment instance, ApiClientFactory apiClientFactory) {
    instance.apiClientFactory = apiClientFactory;
  }

  /**
   * Sets appMediaFileManager only; the fragment's mediaFileManager field stays unset until
   * injectMediaFileManager is also called, and the two calls may pass different instances.
   */
  public static void injectAppMediaFileManager(EnterCaseIdFragment instance, MediaFileManager appMediaFileManager) {
    instance.appMediaFileManager = appMediaFileManager;
  }

  public static void injectSchedulerProvider(EnterCaseIdFragment instance, SchedulerProvider schedulerProvider) {
    instance.schedulerProvider = schedulerProvider;
  }

  public static void injectCaseInfoClient(EnterCaseIdFragment instance, CaseInfoClient caseInfoClient) {
    instance.caseInfoClient = caseInfoClient;
  }

  public static void injectLogger(EnterCaseIdFragment instance, Logger logger) {
    instance.logger = logger;
  }

  public static void injectMediaFileManager(EnterCaseIdFragment instance, MediaFileManager mediaFileManager) {
    instance.mediaFileManager = mediaFileManager;
  }

  public static void injectReporter(EnterCaseIdFragment instance, EmmiReporter reporter) {
    instance.emmiReporter = reporter;
  }
}
