package de.belviria.ident.npa;

import de.belviria.ident.core.reporting.EmmiReporter;

import e.b_2;

public final class NpaActivityMembersInjector implements b_2<NpaActivity> {
  /**
   * Sets the field directly, so NpaActivity.emmiReporter must stay non-private.
   */
  public static void injectEmmiReporter(NpaActivity instance, EmmiReporter emmiReporter) {
    instance.emmiReporter = emmiReporter;
  }
}
