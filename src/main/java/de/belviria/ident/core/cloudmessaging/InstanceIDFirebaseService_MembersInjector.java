/*
 * Static setters write a SchedulerProvider and an ApiClientFactory straight into the protected
 * fields of a given InstanceIDFirebaseService, which its token update path then uses for the
 * network call.
 */
package de.belviria.ident.core.cloudmessaging;

import dagger.MembersInjector;

import de.belviria.ident.network.client.ApiClientFactory;
import de.belviria.ident.scheduling.SchedulerProvider;

public final class InstanceIDFirebaseService_MembersInjector implements MembersInjector<InstanceIDFirebaseService> {

  /**
   * Assigns the field directly, which works because this class shares the service's package.
   */
  public static void injectSchedulerProvider(final InstanceIDFirebaseService instance, SchedulerProvider schedulerProvider) {
    instance.schedulerProvider = schedulerProvider;
  }

  public static void injectRestApi(final InstanceIDFirebaseService instance, ApiClientFactory apiClientFactory) {
    instance.restApi = apiClientFactory;
  }

  @Override
  public void injectMembers(InstanceIDFirebaseService instance) {
  }

}
