/*
 * Static helpers that give an NpaActivationActivity its API client factory, case info client and
 * reporter by direct assignment, each overwriting the field's current value without a null check.
 */
package de.belviria.ident.npa;

import de.belviria.ident.caseinfo.CaseInfoClient;
import de.belviria.ident.network.client.ApiClientFactory;
import de.belviria.ident.core.reporting.EmmiReporter;

/**
 * Writes straight into the activity's fields, so those fields must not be private.
 */
public final class NpaActivationActivityMembersInjector {
  /**
   * Each helper writes a separate field, so the three can be called in any order.
   */
  public static void injectApiClientFactory(NpaActivationActivity instance,
      ApiClientFactory apiClientFactory) {
    instance.apiClientFactory = apiClientFactory;
  }

  public static void injectCaseService(NpaActivationActivity instance,
      CaseInfoClient caseService) {
    instance.caseService = caseService;
  }

  public static void injectReporter(NpaActivationActivity instance, EmmiReporter reporter) {
    instance.reporter = reporter;
  }
}
