/*
 * Issues a GET to cases/{caseId} and returns the result as a CaseResponseDTO.
 */
package de.belviria.ident.internal_core.rest

internal suspend fun getCaseInformationByCaseId(caseId: String): CaseResponseDTO = RestClient.client()
    .get()
    .url("cases/$caseId")
    .execute(CaseResponseDTO::class)
