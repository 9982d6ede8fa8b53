/*
 * Sets FragmentGoodbye's reporter field directly, the one dependency this injector assigns.
 */
package de.belviria.ident.video.ui.fragment;

import de.belviria.ident.core.reporting.EmmiReporter;

public final class FragmentGoodbyeInjector {
  public static void injectReporter(FragmentGoodbye instance, EmmiReporter reporter) {
    instance.reporter = reporter;
  }
}
