/*
 * Posts one ICE candidate, with its SDP string and media line index, to the chat REST service,
 * using the chat id and token read at send time.
 */
package signaling

import de.belviria.ident.internal_video.rest.CandidateDataDTO
import org.webrtc.IceCandidate
import util.logError
import kotlin.coroutines.cancellation.CancellationException

internal suspend fun sendIceCandidateCoroutine(owner: SignalingHelper, iceCandidate: IceCandidate) {
  // Any failure other than cancellation is caught and only logged.
  try {
    with(owner) {
      val chatId = chatManager.chatId
      val chatToken = chatManager.chatToken
      restService.sendCandidate(chatId, chatToken, CandidateDataDTO("candidate", iceCandidate.run {
        CandidateDataDTO.CandidateDataCandidateDTO(
          sdp,
          sdpMLineIndex,
        )
      }))
    }
  } catch (c : CancellationException) {
    // Rethrown so the coroutine can still be cancelled; the Throwable catch below would otherwise
    // swallow it.
    throw c
  } catch (t : Throwable) {
    logError("exception was caught: $t, cause: ${t.cause}")
  }
}
