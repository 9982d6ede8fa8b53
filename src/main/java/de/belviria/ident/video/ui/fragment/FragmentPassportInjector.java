/*
 * Writes the given reporter into FragmentPassport's reporter field, the single field this injector
 * sets.
 */
package de.belviria.ident.video.ui.fragment;

import de.belviria.ident.core.reporting.EmmiReporter;

public final class FragmentPassportInjector {
  public static void injectReporter(FragmentPassport instance, EmmiReporter reporter) {
    instance.reporter = reporter;
  }
}
