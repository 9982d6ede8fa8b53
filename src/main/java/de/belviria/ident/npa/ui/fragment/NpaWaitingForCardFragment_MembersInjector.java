/*
 * Sets an NpaWaitingForCardFragment's emmiReporter by writing the package-visible field directly,
 * without any checks.
 */
package de.belviria.ident.npa.ui.fragment;

import de.belviria.ident.core.reporting.EmmiReporter;

public final class NpaWaitingForCardFragment_MembersInjector {
    public static void injectEmmiReporter(NpaWaitingForCardFragment instance, EmmiReporter emmiReporter) {
        instance.emmiReporter = emmiReporter;
    }
}
