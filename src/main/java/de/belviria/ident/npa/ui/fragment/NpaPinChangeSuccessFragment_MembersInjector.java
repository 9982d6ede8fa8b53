/*
 * Sets an NpaPinChangeSuccessFragment's caseInfoClient by writing the package-visible field
 * directly, without any checks.
 */
package de.belviria.ident.npa.ui.fragment;

import de.belviria.ident.caseinfo.CaseInfoClient;

public final class NpaPinChangeSuccessFragment_MembersInjector {
    public static void injectCaseInfoClient(NpaPinChangeSuccessFragment instance, CaseInfoClient caseInfoClient) {
        instance.caseInfoClient = caseInfoClient;
    }
}
