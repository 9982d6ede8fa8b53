package de.belviria.ident.video.ui.fragment;

import de.belviria.ident.core.reporting.EmmiReporter;

/**
 * Sets FragmentVerifyUserData's reporter directly on its field.
 */
public final class FragmentVerifyUserDataInjector implements e.b_2<FragmentVerifyUserData> {
  public static void injectReporter(FragmentVerifyUserData instance, EmmiReporter reporter) {
    instance.reporter = reporter;
  }
}
