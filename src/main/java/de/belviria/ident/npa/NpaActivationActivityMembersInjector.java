package de.belviria.ident.npa;

import de.belviria.ident.caseinfo.CaseInfoClient;
import de.belviria.ident.network.client.ApiClientFactory;
import de.belviria.ident.core.reporting.EmmiReporter;

/**
 * Writes straight into the activity's fields, so those fields must not be private. Each parameter
 * name differs from the field it sets.
 */
public final class NpaActivationActivityMembersInjector {
  public static void injectActivationDataStore(NpaActivationActivity instance,
      ApiClientFactory activationDataStore) {
    instance.dataRepository = activationDataStore;
  }

  public static void injectActivityDependency(NpaActivationActivity instance,
      CaseInfoClient activityDependency) {
    instance.caseService = activityDependency;
  }

  public static void injectEmmiReporter(NpaActivationActivity instance, EmmiReporter emmiReporter) {
    instance.reporter = emmiReporter;
  }
}
