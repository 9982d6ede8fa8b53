/*
 * Static setters that assign the version checker, logger and reporter into a
 * BasePermissionFragment's protected fields. BasePermissionFragment.onCreate reads these fields
 * right after its injection call, so they must be set by then.
 */
package de.belviria.ident.core.permission;

import de.belviria.ident.logging.Logger;
import de.belviria.ident.util.AndroidVersionChecker;
import de.belviria.ident.core.reporting.EmmiReporter;

public final class BasePermissionFragment_MembersInjector {

  public static void injectVersionProvider(BasePermissionFragment instance,
    AndroidVersionChecker versionProvider) {
    instance.versionProvider = versionProvider;
  }

  public static void injectLogProvider(BasePermissionFragment instance, Logger logProvider) {
    instance.logProvider = logProvider;
  }

  public static void injectReporter(BasePermissionFragment instance, EmmiReporter reporter) {
    instance.reporter = reporter;
  }
}
