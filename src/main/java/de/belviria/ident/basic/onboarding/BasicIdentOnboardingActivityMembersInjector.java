/*
 * Assigns the five injected dependencies of BasicIdentOnboardingActivity, one static method per
 * field. Each method writes the field directly, which works because the fields are protected and
 * this class shares their package. Nothing is checked for null, and calling a method again simply
 * overwrites the earlier value.
 */
package de.belviria.ident.basic.onboarding;

import de.belviria.ident.logging.Logger;
import de.belviria.ident.network.client.ApiClientFactory;
import de.belviria.ident.scheduling.SchedulerProvider;
import de.belviria.ident.util.AndroidVersionChecker;
import de.belviria.ident.core.reporting.EmmiReporter;

public final class BasicIdentOnboardingActivityMembersInjector {
  public static void injectVersionChecker(BasicIdentOnboardingActivity instance,
      AndroidVersionChecker versionChecker) {
    instance.versionChecker = versionChecker;
  }

  public static void injectLogger(BasicIdentOnboardingActivity instance, Logger logger) {
    instance.logger = logger;
  }

  public static void injectReporter(BasicIdentOnboardingActivity instance, EmmiReporter reporter) {
    instance.reporter = reporter;
  }

  public static void injectApiProvider(BasicIdentOnboardingActivity instance,
      ApiClientFactory apiProvider) {
    instance.apiProvider = apiProvider;
  }

  public static void injectSchedulerProvider(BasicIdentOnboardingActivity instance,
      SchedulerProvider schedulerProvider) {
    instance.schedulerProvider = schedulerProvider;
  }
}
