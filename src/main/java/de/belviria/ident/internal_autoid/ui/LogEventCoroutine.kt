/*
 * Reports the given event as successful, with the fragment's current step number and the current
 * case session ID. It must be awaited inside a coroutine.
 */
package de.belviria.ident.internal_autoid.ui

import de.belviria.ident.internal_core.reporting.EventStatus
import de.belviria.ident.internal_core.reporting.LogEvent
import session.CaseSessionHolder

internal class LogEventCoroutine(private val fragment: JalmeNexFragment, private val event: LogEvent) {
    suspend operator fun invoke() {
        fragment.eventReporter.logEvent(
            event,
            fragment.act.stepNumber,
            caseSessionId = CaseSessionHolder.caseSessionId(),
            status = EventStatus.SUCCESS
        )
    }
}
