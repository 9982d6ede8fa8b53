package de.belviria.ident.internal_core.rest

/**
 * Error mapper for the signing client.
 * Forwards the error unchanged.
 */
object IdentityErrorMapper : (Throwable) -> Throwable {
    /**
     * Signing errors reach callers exactly as thrown, without connection mapping.
     */
    override fun invoke(err: Throwable): Throwable {
        return err
    }
}
