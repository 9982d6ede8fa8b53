/*
 * Sends the typed chat message through the fragment's camera manager and empties the input field
 * only after the send returns without throwing.
 */
package de.belviria.ident.internal_video.ui

import android.widget.Toast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

/**
 * Sends the user's chat message and clears the chat input afterwards.
 */
class ClearChatInputCoroutine(
    private val fragment: VideoIdentFragment,
    private val userInput: String
) {

    suspend fun onInvoke(scope: CoroutineScope) {
        try {
            val cameraManager = fragment.cameraManager

            cameraManager.sendChatMessage(userInput)
            fragment.chatOverlay.binding.messageInput.editText?.setText("")
        } catch (e: Throwable) {
            // A cancelled scope rethrows here, so no toast appears; otherwise the error is toasted
            // and the input keeps the unsent text.
            scope.ensureActive()
            val msg = errorText(e)
            Toast.makeText(fragment.requireContext(), msg, Toast.LENGTH_SHORT).show()
        }
    }
}
