/*
 * Gives an NpaActivity its reporter by assigning the protected field directly, replacing any
 * earlier value.
 */
package de.belviria.ident.npa;

import de.belviria.ident.core.reporting.EmmiReporter;

public final class NpaActivityMembersInjector {
  public static void injectEmmiReporter(NpaActivity instance, EmmiReporter emmiReporter) {
    instance.emmiReporter = emmiReporter;
  }
}
