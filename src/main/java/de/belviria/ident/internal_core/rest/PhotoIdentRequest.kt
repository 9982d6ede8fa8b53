package de.belviria.ident.internal_core.rest

/**
 * Issues a GET to cases/{caseId}/photoIdent and returns the result as a CaseResponseDTO.
 */
internal suspend fun getPhotoIdentInformationByCaseId(caseId: String): CaseResponseDTO = RestClient.client()
    .get()
    .url("cases/$caseId/photoIdent")
    .execute(CaseResponseDTO::class)
