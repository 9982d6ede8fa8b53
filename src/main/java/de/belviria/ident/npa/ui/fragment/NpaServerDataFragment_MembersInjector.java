/*
 * Sets an NpaServerDataFragment's emmiReporter by writing the package-visible field directly.
 */
package de.belviria.ident.npa.ui.fragment;

import de.belviria.ident.core.reporting.EmmiReporter;

public final class NpaServerDataFragment_MembersInjector {
    public static void injectEmmiReporter(NpaServerDataFragment instance, EmmiReporter emmiReporter) {
        instance.emmiReporter = emmiReporter;
    }
}
