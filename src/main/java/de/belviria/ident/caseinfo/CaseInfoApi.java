package de.belviria.ident.caseinfo;

/**
 * Marker interface implemented by {@link CaseInfoClient}.
 */
interface CaseInfoApi
{
}
