/*
 * Sets an NpaPinInputFragment's emmiReporter by writing the package-visible field directly.
 */
package de.belviria.ident.npa.ui.fragment;

import de.belviria.ident.core.reporting.EmmiReporter;

public final class NpaPinInputFragment_MembersInjector {
    public static void injectEmmiReporter(NpaPinInputFragment instance, EmmiReporter emmiReporter) {
        instance.emmiReporter = emmiReporter;
    }
}
