package de.belviria.ident.npa.ui.fragment;

import de.belviria.ident.caseinfo.CaseInfoClient;

public final class NpaPinChangeSuccessFragment_MembersInjector {
    public static void injectIdentService(NpaPinChangeSuccessFragment instance, CaseInfoClient identService) {
        instance.identService = identService;
    }
}
