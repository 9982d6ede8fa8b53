/*
 * Writes a supplied EmmiReporter straight into the protected injected field of an
 * InformationActivity instance.
 */
package de.belviria.ident.core.ui.activity;

import de.belviria.ident.core.reporting.EmmiReporter;

public final class InformationActivity_MembersInjector {

    public static void injectEmmiReporter(InformationActivity instance, EmmiReporter emmiReporter) {
        instance.emmiReporter = emmiReporter;
    }
}
