/*
 * Runs one JSON request for a KRestApi. It finishes the request from the UrlScope builders,
 * executes it synchronously, checks the response and parses the body with the given adapter.
 * Execution and parsing failures pass through the client's exceptionMapper, and any failure
 * cancels the scope before being rethrown.
 */
package de.belviria.ident.internal_core.rest

import app.network.EmptyResultException
import app.network.NetworkResult
import app.util.AndroidUtils
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import kotlinx.coroutines.CoroutineScope
import java.io.IOException

internal suspend fun executeSuspend(
    scope: CoroutineScope,
    urlScope: KRestApi.UrlScope,
    client: KRestApi,
    responseConverter: JsonAdapter<Any>
) : Any {
    try {
        urlScope.requestBuilder.addHeader("Accept", "application/json")
        // The URL is built from urlBuilder only here, so everything added to it before this call
        // is included.
        urlScope.requestBuilder.url(urlScope.urlBuilder.build())

        val request = urlScope.requestBuilder.build()
        val call = client.httpClient.newCall(request)
        // failures while executing and reading the response go through the client's error mapper
        val result = try {
            call.execute().use { r ->
                KRestApi.checkResponse(client, r)
                r.body?.use {
                    val bufferSource = it.source()
                    val jsonReader = JsonReader.of(bufferSource)

                    responseConverter.fromJson(jsonReader)?.also { converted ->
                        // set receivedAt if wanted
                        if (converted::class == NetworkResult::class) {
                            (converted as NetworkResult).receivedAt = r.receivedResponseAtMillis
                        }
                    } ?: throw EmptyResultException()
                }
            }
        } catch (ex : Throwable) {
            throw client.exceptionMapper(ex)
        }
        // A response without a body makes the block yield null. The IOException thrown here skips
        // exceptionMapper but still cancels the scope.
        return result ?: throw IOException("No body!")
    } catch (ex : Throwable) {
        AndroidUtils.cancelScope(scope)
        throw ex
    }
}
