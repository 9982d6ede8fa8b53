/*
 * Sets the given reporter as the fragment's reporter field, so code outside the fragment can
 * supply that dependency.
 */
package de.belviria.ident.npa.ui.fragment;

import de.belviria.ident.core.reporting.EmmiReporter;

public final class NpaInformationFragmentInjector {

    public static void injectEmmiReporter(NpaInformationFragment instance,
            EmmiReporter emmiReporter) {
        instance.reporter = emmiReporter;
    }
}
