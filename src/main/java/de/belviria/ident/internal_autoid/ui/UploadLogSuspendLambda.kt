/*
 * Logs one upload event for the fragment's session with the front and back image sizes as strings,
 * tagged with the current case session.
 */
package de.belviria.ident.internal_autoid.ui

import de.belviria.ident.internal_core.reporting.LogEvent
import de.belviria.ident.internal_core.rest.RestClient
import session.CaseSessionHolder

/** Suspend lambda passed to `launch` inside `uploadPhotos`: logs the sizes of the uploaded images. */
internal class UploadLogSuspendLambda(
    private val fragment: JalmeNexFragment,
    private val front: RestClient.ImageInfo?,
    private val back: RestClient.ImageInfo?
) {

    /**
     * A missing side image puts the text "null" into its width and height entries through string
     * templates, so the map always has four keys.
     */
    operator fun invoke() {
        fragment.androidUtils.logEvent(
            LogEvent.JALMENEX_DOCCHECK_UPLOAD,
            fragment.act.sessionId,
            mapOf(
                "imageWidthFront" to "${front?.width}",
                "imageHeightFront" to "${front?.height}",
                "imageWidthBack" to "${back?.width}",
                "imageHeightBack" to "${back?.height}"
            ),
            caseSession = CaseSessionHolder.current()
        )
    }
}
