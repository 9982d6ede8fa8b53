/*
 * Sets an NpaTransportPinInfoFragment's emmiReporter by writing the package-visible field
 * directly, without any checks.
 */
package de.belviria.ident.npa.ui.fragment;

import de.belviria.ident.core.reporting.EmmiReporter;

public final class NpaTransportPinInfoFragment_MembersInjector {
    public static void injectEmmiReporter(NpaTransportPinInfoFragment instance, EmmiReporter emmiReporter) {
        instance.emmiReporter = emmiReporter;
    }
}
