/*
 * Issues a GET to a caller-supplied path, used verbatim, and returns a CaseResponseDTO.
 */
package de.belviria.ident.internal_core.rest

internal suspend fun getCaseInformationByPath(path: String): CaseResponseDTO = RestClient.client()
    .get()
    .url(path)
    .execute(CaseResponseDTO::class)
