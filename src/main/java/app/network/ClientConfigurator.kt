package app.network

import android.util.Base64
import okhttp3.CertificatePinner
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import java.nio.charset.StandardCharsets

internal class ClientConfigurator(
    private val builder: OkHttpClient.Builder
) {
    private val headers = mutableMapOf<String, String>()

    /**
     * Transforms errors into custom exceptions.
     * Defaults to the original error.
     */
    var errorMapper: (Throwable) -> Throwable = { it }

    /**
     * Interceptor which is responsible for adding the configured headers to a request.
     */
    private val interceptor = Interceptor { chain ->
        val request = chain.request()
        val headerFreeRequestBuilder = request.newBuilder()
        for ((name, value) in headers) {
            headerFreeRequestBuilder.header(name, value)
        }
        chain.proceed(headerFreeRequestBuilder.build())
    }

    /**
     * Add a header to the OkHttp client.
     * If [value] is null, the header is not added.
     *
     * The interceptor responsible for adding the headers is added to the interceptors in
     * the [OkHttpClient.Builder] when the first header is added.
     * The interceptor reads from the [headers] map.
     */
    fun addHeader(name: String, value: String?) {
        // The interceptor reads the map when each request runs, so headers added after it is
        // registered still apply.
        if (headers.isEmpty()) {
            builder.addInterceptor(interceptor)
        }
        // A null value keeps any earlier value for that name; a repeated name overwrites the
        // stored value.
        value?.let { headers[name] = it }
    }

    /**
     * Uses HTTP Basic Auth with the provided credentials.
     */
    fun setBasicAuth(user: String, password: String) {
        // For user "a" and password "b" the header is "Basic YTpi". NO_WRAP keeps the encoded
        // value on one line.
        val credentials = user + ":" + password
        addHeader("Authorization", "Basic " + Base64.encodeToString(credentials.toByteArray(StandardCharsets.UTF_8), Base64.NO_WRAP))
    }

    /**
     * Set certificate pinning setting for given [pinnedDomainList]. If the url does not match
     * any of the provided urls, the certificate is not checked.
     * Updates client that certificate needs to be cleaned and rebuilt if the pinner changes.
     */
    fun setPinnedDomains(pinnedDomainList: List<PinnedDomain>) {
        // Each call builds a pinner from the whole list and replaces the one set on the builder.
        // An empty list adds no pins.
        val certificatePinnerBuilder = CertificatePinner.Builder()
        pinnedDomainList.forEach { certificatePinnerBuilder.add(it.domain, it.certificateFingerPrint) }
        val certificatePinner = certificatePinnerBuilder.build()
        builder.certificatePinner(certificatePinner)
    }
}
