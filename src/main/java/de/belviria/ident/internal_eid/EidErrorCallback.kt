/*
 * Forwards an eID error to the reader's callback, wrapped as an error-message event.
 */
package de.belviria.ident.internal_eid

class EidErrorCallback(private val reader: CommandSender) : (EidError) -> Unit {
    override fun invoke(error: EidError) {
        reader.callback.invoke(EidErrorMessage(error.exception()))
    }
    
}
