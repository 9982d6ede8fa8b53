/*
 * Reports a successful camera-preview event for the fragment's current step and case session,
 * tagging it with the current image type's enum name in lower case. Being a suspend invoke, it
 * must be called from a coroutine.
 */
package de.belviria.ident.internal_autoid.ui

import de.belviria.ident.internal_core.reporting.EventStatus
import de.belviria.ident.internal_core.reporting.LogEvent
import session.CaseSessionHolder

internal class CameraPreviewLogCoroutine(private val fragment: JalmeNexFragment) {
    suspend operator fun invoke() {
        fragment.eventReporter.logEvent(
            LogEvent.JALMENEX_DOCCHECK_CAMERA_PREVIEW,
            fragment.act.stepNumber,
            mapOf(
                Pair("type", fragment.currentImageType().name.lowercase())
            ),
            status = EventStatus.SUCCESS,
            caseSessionId = CaseSessionHolder.caseSessionId()
        )
    }
}
