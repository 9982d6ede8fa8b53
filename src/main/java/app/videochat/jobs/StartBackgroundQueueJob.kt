/*
 * Drives a two-stage notice while the video call is in the background. After
 * comeBackNotificationDelay it posts a come-back notification. It then launches a child job,
 * stored on service.backgroundQueueJob, that waits callCloseDelay more, stops the video and swaps
 * in a call-closed notification. Both notifications share one channel and id and open
 * VideoIdentActivity.
 */
package app.videochat.jobs

import de.belviria.ident.internal_video.VideoChatService
import de.belviria.ident.internal_video.ui.VideoIdentActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.support.ErrorMessages
import app.support.NotificationHelper
import t0.t_2

class StartBackgroundQueueJob(private val service: VideoChatService) {

    suspend fun run(scope: CoroutineScope) {
        delay(service.comeBackNotificationDelay)

        val builder = NotificationHelper.buildNotification(
            context = service,
            channelId = service.notificationChannelId,
            title = ErrorMessages.getMessage("in_background_come_back_title"),
            body = ErrorMessages.getMessage("in_background_come_back_body"),
            intent = VideoChatService.createPendingIntent(service, VideoIdentActivity::class)
        )

        NotificationHelper.showNotification(
            context = service,
            builder = builder,
            notificationId = service.notificationId
        )

        // run returns right after this launch and doesn't wait for the second stage; keeping the
        // job on the service makes it reachable outside this method.
        service.backgroundQueueJob = scope.launch {
            delay(service.callCloseDelay)
            val call = VideoChatService.getVideoManager()
            // getVideoManager may return null; then no video is stopped, but the notification
            // still changes.
            call?.stopVideo(false)

            val notificationManager = t_2(service).a_5

            // The cancel uses a null tag and the shared id, so the come-back notice is removed
            // before the call-closed one is posted under that same id.
            notificationManager.cancel(
                null,
                service.notificationId
            )

            val builder = NotificationHelper.buildNotification(
                context = service,
                channelId = service.notificationChannelId,
                title = ErrorMessages.getMessage("in_background_call_closed_title"),
                body = ErrorMessages.getMessage("in_background_call_closed_body"),
                intent = VideoChatService.createPendingIntent(service, VideoIdentActivity::class)
            )

            NotificationHelper.showNotification(
                context = service,
                builder = builder,
                notificationId = service.notificationId
            )
        }
    }
}
