/*
 * Carries the chat manager and REST service that the signaling send functions read from their
 * owner.
 */
package signaling

import de.belviria.ident.internal_video.rest.NovomindChatManager
import kotlinx.coroutines.CoroutineScope
import novomind.NovomindRestService
import util.createScope
import kotlin.coroutines.CoroutineContext

class SignalingHelper(
  novomindChatManager: NovomindChatManager,
  novomindRestService: NovomindRestService,
): CoroutineScope {
  val chatManager = novomindChatManager
  val restService = novomindRestService
  private val scope = createScope()
  /**
   * Every coroutine launched on the helper shares the one scope made at construction.
   */
  override val coroutineContext: CoroutineContext
    get() = scope.coroutineContext
}
