package de.belviria.ident.npa.ui.fragment;

import de.belviria.ident.core.reporting.EmmiReporter;

import e.b_2;

public final class NpaInformationFragmentInjector
        implements b_2<NpaInformationFragment> {

    /**
     * Sets the reporter field directly, so the field must stay accessible from this package.
     */
    public static void injectEmmiReporter(NpaInformationFragment instance,
            EmmiReporter emmiReporter) {
        instance.reporter = emmiReporter;
    }
}
