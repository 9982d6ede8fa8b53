/*
 * Wraps an OkHttp client in a small fluent API for REST calls and WebSocket connections under a
 * fixed base URL. A request starts with get, post or put, which set the method and body in a
 * RequestScope. pathScope then resolves a path against baseUrl into a UrlScope, where query
 * parameters are added and an execute function runs the call on the IO dispatcher. Each execute
 * function checks the status through checkResponse, passes failures through exceptionMapper, and
 * returns nothing, the status code, or a body decoded by Moshi. webSocket builds on the same
 * client settings to run an HTTP/1.1 upgrade handshake.
 */
package de.belviria.ident.internal_core.rest

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import app.network.ClientConfigurator
import app.network.HttpErrorException
import okhttp3.EventListener
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Protocol
import app.body.Request
import okhttp3.RequestBody
import app.body.Response
import okhttp3.internal.concurrent.TaskRunner
import okhttp3.internal.connection.RealCall
import okhttp3.internal.delimiterOffset
import okhttp3.internal.readBomAsCharset
import okhttp3.internal.ws.RealWebSocket
import java.io.IOException
import java.net.ProtocolException
import java.util.Collections
import java.util.Random
import java.util.concurrent.TimeUnit
import kotlin.reflect.KClass
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

class KRestApi(
    val baseUrl: String,
    private val moshi: Moshi,
    private val configurer: ClientConfigurator.() -> Unit
) {
    /**
     * Applied to failures caught during execution; the init block replaces this identity default
     * with the mapper held by the ClientConfigurator.
     */
    var exceptionMapper: (Throwable) -> Throwable = { it }

    private val httpClient: OkHttpClient

    init {

        // These defaults are set before configurer runs, so the configurer block can override any
        // of them; callTimeout bounds the whole call, while the other timeouts each bound a single
        // phase.
        val builder = OkHttpClient.Builder().apply {
            callTimeout(30, TimeUnit.SECONDS)
            readTimeout(25, TimeUnit.SECONDS)
            connectTimeout(10, TimeUnit.SECONDS)
            writeTimeout(10, TimeUnit.SECONDS)
        }

        val configurator = ClientConfigurator(builder)
        configurator.configurer()
        exceptionMapper = configurator.exceptionMapper

        // Built once; each request uses this client, and the WebSocket client is derived from it
        // through newBuilder, so they share its connection pool.
        httpClient = builder.build()

    }

    /**
     * Each verb call starts a fresh Request.Builder, so scopes are never shared between requests;
     * GET carries no body, and PUT accepts a null one.
     */
    fun get(): RequestScope {
        val builder = Request.Builder()
        builder.method("GET", null)
        return RequestScope(builder)
    }

    fun post(body: RequestBody): RequestScope {
        val builder = Request.Builder()
        builder.method("POST", body)
        return RequestScope(builder)
    }

    fun put(body: RequestBody?): RequestScope {
        val builder = Request.Builder()
        builder.method("PUT", body)
        return RequestScope(builder)
    }

    /**
     * Opens a WebSocket through an HTTP/1.1 upgrade handshake on a client derived from httpClient;
     * the socket is returned at once while the handshake call is enqueued asynchronously.
     */
    fun webSocket(
        request: Request,
        listener: com.android.volley.toolbox.a_2
    ): RealWebSocket {
        val webSocket = RealWebSocket(
            TaskRunner.INSTANCE,
            request,
            listener,
            Random(),
            httpClient.pingIntervalMillis.toLong(),
            httpClient.minWebSocketMessageToCompress.toLong()
        )

        var request = webSocket.request()

        // A caller-supplied extensions header is rejected because the handshake sets its own; the
        // socket is failed and returned without any call being made.
        if (request.headers["Sec-WebSocket-Extensions"] != null) {
            webSocket.failWebSocket(
                ProtocolException("Request header not permitted: 'Sec-WebSocket-Extensions'"), null
            )
        } else {
            val newBuilder = httpClient.newBuilder()

            val eventListener = EventListener.NONE
            newBuilder.eventListenerFactory = EventListener.Factory { eventListener }

            // ONLY_HTTP1 holds just HTTP/1.1, so the checks below pass; they repeat the
            // validations OkHttpClient.Builder applies when protocols are set.
            val list = RealWebSocket.ONLY_HTTP1.toMutableList()

            if (!(list.contains(Protocol.H2_PRIOR_KNOWLEDGE) || list.contains(Protocol.HTTP_1_1))) {
                throw IllegalArgumentException("protocols must contain h2_prior_knowledge or http/1.1: $list")
            }

            if (list.contains(Protocol.H2_PRIOR_KNOWLEDGE) && list.size > 1) {
                throw IllegalArgumentException("protocols containing h2_prior_knowledge cannot use other protocols: $list")
            }

            if (list.contains(Protocol.HTTP_1_0)) {
                throw IllegalArgumentException("protocols must not contain http/1.0: $list")
            }

            if ((list as List<Protocol?>).contains(null)) {
                throw IllegalArgumentException("protocols must not contain null")
            }

            list.remove(Protocol.SPDY_3)

            // A change of protocols makes cached routes stale, so the route database is cleared
            // only when the list actually differs.
            if (list != newBuilder.protocols) {
                newBuilder.routeDatabase = null
            }

            val unmodifiableList = Collections.unmodifiableList(list)

            newBuilder.protocols = unmodifiableList

            val webSocketClient = newBuilder.build()

            val builder = request.newBuilder()

            // These are the RFC 6455 handshake headers; the server must answer with a value
            // derived from this key.
            builder.header("Upgrade", "websocket")
            builder.header("Connection", "Upgrade")
            builder.header("Sec-WebSocket-Key", webSocket.key)
            builder.header("Sec-WebSocket-Version", "13")
            builder.header("Sec-WebSocket-Extensions", "permessage-deflate")

            request = builder.build()

            // The true flag marks the call as a WebSocket upgrade, and storing it on webSocket
            // lets the socket cancel it later.
            val realCall = RealCall(webSocketClient, request, true)

            webSocket.call = realCall

            realCall.enqueue(p7.d(webSocket, request))
        }

        return webSocket

    }

    /**
     * Status codes from 200 through 300 pass. Any other code reads the error body, using its
     * declared charset or UTF-8 unless a byte order mark indicates another, then throws it with
     * the code and message. A missing body gives null text.
     */
    private fun checkResponse(response: Response) {
        if (response.code !in 200..300) {
            val body = response.body?.run {
                val contentType = contentType()
                val charset = contentType?.charset(Charsets.UTF_8) ?: Charsets.UTF_8
                source().use { it.readString(it.readBomAsCharset(charset)) }
            }
            throw HttpErrorException(response.code, response.message, body)
        }
    }

    inner class RequestScope internal constructor(private val requestBuilder: Request.Builder) {

        /**
         * Splits the processed path on '/' and '\\' and pushes each piece as a segment after the
         * base URL's path. For "a/b": i=0 finds b=1 and pushes "a" with a trailing slash; i=2
         * finds b=3, the length, and pushes "b" without one; i becomes 4 and the loop ends.
         */
        fun pathScope(path: String): UrlScope {
            val builder = baseUrl.toHttpUrl().newBuilder()

            var s = x6.n_2.k2(path, '/')

            var i = 0

            do {
                var b = s.delimiterOffset("/\\", i, s.length)

                builder.push(s, i, b, b < s.length, false)

                i = b + 1

            } while (i <= s.length)

            return UrlScope(requestBuilder, builder)

        }

    }

    inner class UrlScope internal constructor(
        private val requestBuilder: Request.Builder,
        private val urlBuilder: HttpUrl.Builder
    ) {

        /**
         * A null value is skipped, so optional parameters can be passed straight through without a
         * check at the call site.
         */
        fun addQueryParameter(name: String, value: String?) {
            if (value != null) {
                urlBuilder.addQueryParameter(name, value)
            }
        }

        /**
         * Runs the call for its effect only; the response is checked and closed, and its body is
         * never read.
         */
        suspend fun execute() = withContext(Dispatchers.IO) {
            try {
                requestBuilder.url(urlBuilder.build())
                val call = RealCall(httpClient, requestBuilder.build(), false)
                try {
                    call.execute().use {
                        checkResponse(it)
                    }
                } catch (throwable: Throwable) {
                    throw exceptionMapper(throwable)
                }
            } catch (throwable: Throwable) {
                // failures are dropped once the coroutine is no longer active
                if (isActive) {
                    throw throwable
                }
            }
        }

        /**
         * Decodes the response body as a single JSON value of kClass using Moshi's adapter for
         * that class.
         */
        suspend fun <T : Any> execute(kClass: KClass<T>): T {
            return execute(moshi.adapter(kClass.java))
        }

        /**
         * Parses inside use, so the response is closed only after decoding finishes. Unlike the
         * Unit variant, a mapped failure is rethrown even after cancellation, and a missing body
         * yields null cast to T.
         */
        private suspend fun <T> execute(adapter: JsonAdapter<T>): T = withContext(Dispatchers.IO) {
            requestBuilder.url(urlBuilder.build())
            val call = RealCall(httpClient, requestBuilder.build(), false)
            try {
                call.execute().use { response ->
                    checkResponse(response)
                    @Suppress("UNCHECKED_CAST")
                    response.body?.source()?.let { adapter.fromJson(it) } as T
                }
            } catch (throwable: Throwable) {
                throw exceptionMapper(throwable)
            }
        }

        /**
         * Returns the code only after checkResponse has passed it, so a returned value lies in
         * 200..300; mapping and the active-coroutine rule match the Unit execute.
         */
        suspend fun executeForHttpStatusCode(): Int {
            val result = withContext(Dispatchers.IO) {
                try {
                    requestBuilder.url(urlBuilder.build())
                    val call = RealCall(httpClient, requestBuilder.build(), false)
                    try {
                        call.execute().use {
                            checkResponse(it)
                            it.code
                        }
                    } catch (throwable: Throwable) {
                        throw exceptionMapper(throwable)
                    }
                } catch (throwable: Throwable) {
                    if (isActive) {
                        throw throwable
                    }
                }
            }
            return result as Int
        }

        /**
         * Builds the Moshi type List<T> from MutableList and the element class, decodes the body
         * with it, and throws IOException when the result is null.
         */
        suspend fun <T : Any> executeList(type: KClass<T>): List<T> {
            return Types.newParameterizedType(
                MutableList::class.java, type.java
            ).let { it ->
                execute(moshi.adapter<List<T>>(it))
            } ?: throw IOException("No body!")
        }
    }
}
