/*
 * Static setters that write the case client and reporter into the presenter's protected @Inject
 * fields, which they can reach because both classes share a package.
 */
package de.belviria.ident.npa.ui;

import de.belviria.ident.caseinfo.CaseInfoClient;
import de.belviria.ident.core.reporting.EmmiReporter;

public final class NpaErrorPresenterImpl_MembersInjector {
    public static void injectCaseService(
            NpaErrorPresenterImpl instance, CaseInfoClient caseService) {
        instance.caseService = caseService;
    }

    public static void injectEmmiReporter(
            NpaErrorPresenterImpl instance, EmmiReporter emmiReporter) {
        instance.emmiReporter = emmiReporter;
    }
}
