/*
 * Sets SigningFragment's injected urlService field by direct assignment.
 */
package de.belviria.ident.video.signing;

import de.belviria.ident.network.client.ApiClientFactory;

public final class SigningFragmentMembersInjector {

  public static void injectUrlService(SigningFragment instance, ApiClientFactory urlService) {
    instance.urlService = urlService;
  }
}
