package de.belviria.ident.core.welcome;

import de.belviria.ident.caseinfo.CaseInfoClient;
import de.belviria.ident.logging.Logger;
import de.belviria.ident.network.client.ApiClientFactory;
import de.belviria.ident.scheduling.SchedulerProvider;
import de.belviria.ident.storage.MediaFileManager;
import de.belviria.ident.core.reporting.EmmiReporter;

/**
 * Static setters writing into the fragment's non-private fields. Field names differ from
 * parameters. MediaFileManager is set twice, into appMediaFileManager and mediaFileManager, by two
 * separate setters.
 */
public final class EnterCaseIdFragmentMembersInjector {

  public static void injectCaseIdStore(EnterCaseIdFragment instance, ApiClientFactory caseIdStore) {
    instance.apiClientFactory = caseIdStore;
  }

  public static void injectTrackingHelper(EnterCaseIdFragment instance, MediaFileManager trackingHelper) {
    instance.appMediaFileManager = trackingHelper;
  }

  public static void injectConfigStore(EnterCaseIdFragment instance, SchedulerProvider configStore) {
    instance.schedulerProvider = configStore;
  }

  public static void injectNetworkClient(EnterCaseIdFragment instance, CaseInfoClient networkClient) {
    instance.caseInfoClient = networkClient;
  }

  public static void injectConnectionInfo(EnterCaseIdFragment instance, Logger connectionInfo) {
    instance.logger = connectionInfo;
  }

  public static void injectValidator(EnterCaseIdFragment instance, MediaFileManager validator) {
    instance.mediaFileManager = validator;
  }

  public static void injectReporter(EnterCaseIdFragment instance, EmmiReporter reporter) {
    instance.emmiReporter = reporter;
  }
}
