/*
 * Sets an NpaPinChangeFragment's reporter by writing the package-visible field directly.
 */
package de.belviria.ident.npa.ui.fragment;

import de.belviria.ident.core.reporting.EmmiReporter;

public final class NpaPinChangeFragment_MembersInjector {
    public static void injectReporter(NpaPinChangeFragment instance, EmmiReporter reporter) {
        instance.reporter = reporter;
    }
}
