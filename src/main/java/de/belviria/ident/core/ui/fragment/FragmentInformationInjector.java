/*
 * Writes the two injected fields of FragmentInformation directly, one per method; it sits in the
 * same package, so it can reach the protected fields.
 */
package de.belviria.ident.core.ui.fragment;

import de.belviria.ident.network.client.ApiClientFactory;
import de.belviria.ident.scheduling.SchedulerProvider;

/**
 * Sets the fragment's injected fields.
 */
public final class FragmentInformationInjector {

  public static void injectApiClientFactory(final FragmentInformation instance,
      final ApiClientFactory apiClientFactory) {
    instance.apiClientFactory = apiClientFactory;
  }

  public static void injectSchedulerProvider(final FragmentInformation instance,
      final SchedulerProvider schedulerProvider) {
    instance.schedulerProvider = schedulerProvider;
  }
}
