package network

/** Base of the DTOs that also carry the HTTP status code of the response they came in. */
open class NetworkResponse {
    var httpStatusCode: Int? = null
}
