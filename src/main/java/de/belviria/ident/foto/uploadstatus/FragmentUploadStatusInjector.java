/*
 * Assigns each of the fragment's four injected dependencies straight to its field, one static
 * method per field. This works because those fields are visible inside the package, and the
 * fragment's onCreate needs all of them set before it builds its presenter.
 */
package de.belviria.ident.foto.uploadstatus;

import de.belviria.ident.caseinfo.CaseInfoClient;
import de.belviria.ident.logging.Logger;
import de.belviria.ident.network.client.ApiClientFactory;
import de.belviria.ident.scheduling.SchedulerProvider;

public final class FragmentUploadStatusInjector {
  public static void injectServiceProvider(FragmentUploadStatus instance,
      ApiClientFactory serviceProvider) {
    instance.serviceProvider = serviceProvider;
  }

  public static void injectSchedulerProvider(FragmentUploadStatus instance,
      SchedulerProvider schedulerProvider) {
    instance.schedulerProvider = schedulerProvider;
  }

  public static void injectNavigator(FragmentUploadStatus instance, CaseInfoClient navigator) {
    instance.navigator = navigator;
  }

  public static void injectLogger(FragmentUploadStatus instance, Logger logger) {
    instance.logger = logger;
  }
}
