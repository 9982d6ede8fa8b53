package signaling

import de.belviria.ident.internal_video.rest.AnswerDataDTO
import org.webrtc.SessionDescription
import util.logError

internal suspend fun sendAnswerCoroutine(owner: SignalingHelper, sessionDescription: SessionDescription) {
  // Any Throwable, coroutine cancellation included, is caught and only logged, so callers never
  // see a failure.
  try {
    with(owner) {
      val chatId = chatManager.chatId
      val chatToken = chatManager.chatToken
      restService.sendAnswer(chatId, chatToken, AnswerDataDTO("answer", sessionDescription.description))
    }
  } catch (t : Throwable) {
    logError("exception was caught: ${t.cause}")
  }
}
