package signaling

import de.belviria.ident.internal_video.rest.AnswerDataDTO
import org.webrtc.SessionDescription
import kotlin.coroutines.cancellation.CancellationException
import util.logError

internal suspend fun sendAnswerCoroutine(owner: SignalingHelper, sessionDescription: SessionDescription) {
  // Coroutine cancellation is passed on; any other Throwable is caught and only logged, so callers
  // never see a failure.
  try {
    with(owner) {
      val chatId = chatManager.chatId
      val chatToken = chatManager.chatToken
      restService.sendAnswer(chatId, chatToken, AnswerDataDTO("answer", sessionDescription.description))
    }
  } catch (t : Throwable) {
    if (t is CancellationException) throw t
    logError("exception was caught: $t")
  }
}
