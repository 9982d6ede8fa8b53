/*
 * Writes each collaborator of a ContactDataFragment straight into its field through one static
 * method per dependency. The setters don't depend on each other and can be called in any order.
 * Each performs a single assignment with no checks, so calling one again, or passing null, leaves
 * the fragment holding that last value.
 */
package de.belviria.ident.core.welcome;

import de.belviria.ident.caseinfo.CaseInfoClient;
import de.belviria.ident.logging.Logger;
import de.belviria.ident.network.client.ApiClientFactory;
import de.belviria.ident.scheduling.SchedulerProvider;
import de.belviria.ident.storage.MediaFileManager;
import de.belviria.ident.core.reporting.EmmiReporter;

/**
 * Static setters that write each dependency straight into the fragment's fields, so those fields
 * cannot be private.
 */
public final class ContactDataFragmentMembersInjector {

  public static void injectReporter(ContactDataFragment instance, EmmiReporter reporter) {
    instance.emmiReporter = reporter;
  }

  public static void injectSchedulerProvider(ContactDataFragment instance, SchedulerProvider schedulerProvider) {
    instance.schedulerProvider = schedulerProvider;
  }

  public static void injectApiClientFactory(ContactDataFragment instance, ApiClientFactory apiClientFactory) {
    instance.apiClientFactory = apiClientFactory;
  }

  public static void injectCaseInfoClient(ContactDataFragment instance, CaseInfoClient caseInfoClient) {
    instance.caseInfoClient = caseInfoClient;
  }

  /**
   * Only the fragment's mediaFileManager field is filled here; unlike the case id fragment's
   * injector, there is no separate appMediaFileManager setter.
   */
  public static void injectMediaFileManager(ContactDataFragment instance, MediaFileManager mediaFileManager) {
    instance.mediaFileManager = mediaFileManager;
  }

  public static void injectLogger(ContactDataFragment instance, Logger logger) {
    instance.logger = logger;
  }
}
