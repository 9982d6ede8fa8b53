package de.belviria.ident.internal_core.rest

/**
 * Issues a GET to {processId}/processDescription, with processId used as the leading path segment,
 * and returns a ProcessDescriptionDTO.
 */
internal suspend fun getProcessDescription(processId: String): ProcessDescriptionDTO = RestClient.client()
    .get()
    .url("$processId/processDescription")
    .execute(ProcessDescriptionDTO::class)
