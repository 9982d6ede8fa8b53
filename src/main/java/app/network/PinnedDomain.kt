/*
 * Holds one host pattern and its certificate fingerprint for certificate pinning.
 */
package app.network

internal data class PinnedDomain(
    val domain: String,
    val certificateFingerPrint: String
) {
    override fun toString() = "PinnedDomain(domain=$domain, certificateFingerPrint=$certificateFingerPrint)"
}
