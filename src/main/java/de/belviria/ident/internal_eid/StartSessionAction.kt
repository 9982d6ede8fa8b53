/*
 * When invoked, uses the manager's launch to start a session for sessionId, then shows a
 * StartScreen with the returned id, or an ErrorScreen with the information page URL when no id
 * comes back.
 */
package de.belviria.ident.internal_eid

class StartSessionAction(private val manager: EidManager, private val sessionId: String) :
    () -> Unit {
    override fun invoke() {
        manager.launch {
            val res = api.startSession(sessionId)
            if (res.id != null) {
                manager.handleScreen(StartScreen(res.id))
            } else {
                // If both id and informationPageUrl are null, this throws IllegalArgumentException
                // inside the launched block.
                val href = requireNotNull(res.informationPageUrl) { "Missing information page!" }
                manager.handleScreen(ErrorScreen(href))
            }
        }
    }

}
