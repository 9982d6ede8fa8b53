package de.belviria.ident.core.ui.fragment;

import de.belviria.ident.network.client.ApiClientFactory;
import de.belviria.ident.scheduling.SchedulerProvider;

/**
 * Sets the fragment's injected fields; the two overloads differ only in the service type.
 */
public final class FragmentInformationInjector {

  public static void injectService(final FragmentInformation instance, final ApiClientFactory service) {
    instance.apiService = service;
  }

  public static void injectService(final FragmentInformation instance, final SchedulerProvider service) {
    instance.settingsService = service;
  }
}
