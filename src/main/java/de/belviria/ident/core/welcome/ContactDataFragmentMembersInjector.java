package de.belviria.ident.core.welcome;

import de.belviria.ident.caseinfo.CaseInfoClient;
import de.belviria.ident.logging.Logger;
import de.belviria.ident.network.client.ApiClientFactory;
import de.belviria.ident.scheduling.SchedulerProvider;
import de.belviria.ident.storage.MediaFileManager;
import de.belviria.ident.core.reporting.EmmiReporter;

/**
 * Static setters that write each dependency straight into the fragment's fields, so those fields
 * cannot be private. Field names differ from parameter names; for example, configStore goes to
 * dataRepository.
 */
public final class ContactDataFragmentMembersInjector {

  public static void injectReporter(ContactDataFragment instance, EmmiReporter reporter) {
    instance.emmiReporter = reporter;
  }

  public static void injectConfigStore(ContactDataFragment instance, SchedulerProvider configStore) {
    instance.dataRepository = configStore;
  }

  public static void injectCaseIdStore(ContactDataFragment instance, ApiClientFactory caseIdStore) {
    instance.contactDataStore = caseIdStore;
  }

  public static void injectNetworkClient(ContactDataFragment instance, CaseInfoClient networkClient) {
    instance.apiClient = networkClient;
  }

  public static void injectTrackingHelper(ContactDataFragment instance, MediaFileManager trackingHelper) {
    instance.caseStorage = trackingHelper;
  }

  public static void injectConnectionInfo(ContactDataFragment instance, Logger connectionInfo) {
    instance.eventTracker = connectionInfo;
  }
}
