/*
 * Writes the given reporter into FragmentVerifyUserData's reporter field, the single field this
 * injector sets.
 */
package de.belviria.ident.video.ui.fragment;

import de.belviria.ident.core.reporting.EmmiReporter;

public final class FragmentVerifyUserDataInjector {
  public static void injectReporter(FragmentVerifyUserData instance, EmmiReporter reporter) {
    instance.reporter = reporter;
  }
}
