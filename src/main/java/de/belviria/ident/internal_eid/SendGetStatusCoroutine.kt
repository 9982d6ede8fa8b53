/*
 * Suspending callable that, when invoked, sends a single GET_STATUS command through the manager's
 * commandSender.
 */
package de.belviria.ident.internal_eid

import kotlinx.coroutines.CoroutineScope

class SendGetStatusCoroutine(private val manager: EidManager) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        manager.commandSender.send(
            EidCommandDto(
                EidCommandDto.CommandType.GET_STATUS
            )
        )
    }
}
