/*
 * Fetches the branches near a coordinate by sending a GET to the branches path with latitude and
 * longitude query parameters, running on the IO dispatcher so callers on the main thread are not
 * blocked.
 */
package de.belviria.ident.internal_basic

import de.belviria.ident.internal_core.rest.BranchDetailDTO
import de.belviria.ident.internal_core.rest.RestClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun getBranchesForLocation(client: RestClient,
                                            latitude: Double,
                                            longitude: Double)
        : List<BranchDetailDTO>
{
    return withContext(Dispatchers.IO)
    {
        val scope = client.api().get().path("branches")
        scope.addQueryParameter("latitude", "$latitude")
        scope.addQueryParameter("longitude", "$longitude")
        scope.executeList(BranchDetailDTO::class)
    }
}
