/*
 * Builds and posts notifications for the video chat service. createChannel registers, on Android O
 * and later, the channel that a notification's channelId must name. createNotification assembles a
 * NotificationCompat with an optional large icon, text and one action. postNotification shows it
 * under an id. createSimpleNotification is the preset for a plain, tap-to-dismiss text
 * notification.
 */
package app.support

import android.app.Notification
import android.app.NotificationChannel
import android.app.PendingIntent
import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import de.peldelia.postident.R
import de.belviria.ident.internal_video.VideoChatService
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min

object NotificationHelper {

    @Suppress("DEPRECATION")
    fun createNotification(
        context: Context,
        channelId: String,
        title: String?,
        text: String?,
        largeIcon: Bitmap?,
        contentIntent: PendingIntent?,
        autoCancel: Boolean,
        ongoing: Boolean,
        actionTitle: String?,
        actionIcon: Int?,
        actionIntent: PendingIntent?
    ) = androidx.core.app.NotificationCompat.Builder(context, channelId).apply {
        setOngoing(ongoing)
        setPriority(androidx.core.app.NotificationCompat.PRIORITY_DEFAULT)
        setAutoCancel(autoCancel)
        setContentTitle(title)
        setTicker(title)
        setSmallIcon(R.drawable.pi_ic_posthorn)
        setContentIntent(contentIntent)
        // Below Android 8.1, a large icon bigger than the compat maximum dimensions is shrunk with
        // its aspect ratio kept. On newer versions the bitmap is passed unchanged.
        if (largeIcon != null && Build.VERSION.SDK_INT < Build.VERSION_CODES.O_MR1) {
            val resources = context.resources
            val maxWidth = resources.getDimensionPixelSize(
                com.google.firebase.R.dimen.compat_notification_large_icon_max_width
            )
            val maxHeight = resources.getDimensionPixelSize(
                com.google.firebase.R.dimen.compat_notification_large_icon_max_height
            )
            val largeIconWidth = largeIcon.width
            val largeIconHeight = largeIcon.height
            if (largeIconWidth > maxWidth || largeIconHeight > maxHeight) {
                // Taking the smaller ratio keeps both sides within bounds. For example, a 512x300
                // icon with 256x256 limits gives min(0.5, 0.853) = 0.5, so the icon becomes
                // 256x150. The max(1, …) guard avoids dividing by a zero side.
                val scaleFactor = min(
                    maxWidth.toDouble() / max(1, largeIconWidth).toDouble(),
                    maxHeight.toDouble() / max(1, largeIconHeight).toDouble()
                )
                // Rounding up means a non-empty side never scales down to zero pixels, even for
                // very thin icons.
                val newLargeIconWidth =
                    ceil(largeIconWidth.toDouble().times(scaleFactor).toDouble()).toInt()
                val newLargeIconHeight =
                    ceil(largeIconHeight.toDouble().times(scaleFactor).toDouble()).toInt()
                setLargeIcon(
                    Bitmap.createScaledBitmap(largeIcon, newLargeIconWidth, newLargeIconHeight, true)
                )
            } else {
                setLargeIcon(largeIcon)
            }
        } else {
            setLargeIcon(largeIcon)
        }
        // Null text leaves the content text unset.
        text?.apply { setContentText(this) }
        // The action is added only when its title, icon and intent are all non-null; if any is
        // missing, the action is dropped without an error.
        if (actionTitle != null && actionIcon != null && actionIntent != null) {
            addAction(androidx.core.app.NotificationCompat.Action(actionIcon, actionTitle, actionIntent))
        }
    }.build()

    /**
     * Creates a notification channel with the given settings and registers it on Android O and above.
     */
    fun createChannel(
        context: Context,
        id: String,
        name: String?,
        description: String?,
        importance: Int
    ) {
        // Notification channels do not exist before Android O, so on older versions the method
        // does nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        val channel = NotificationChannel(
            id,
            name,
            importance
        )
        description?.apply { channel.description = this }
        channel.enableVibration(true)
        channel.vibrationPattern = longArrayOf(0L)
        val notificationManagerCompat = androidx.core.app.NotificationManagerCompat.from(context)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManagerCompat.createNotificationChannel(channel)
        }
    }

    fun postNotification(service: VideoChatService, notification: Notification, id: Int) {
        // The id identifies the notification, so posting again with the same id replaces the
        // earlier one.
        val notificationManager = androidx.core.app.NotificationManagerCompat.from(service)
        // Side-channelled notifications are queued to the side channel and cancelled in the system manager
        notificationManager.notify(id, notification)
    }

    /**
     * The notification is auto-cancelled and not ongoing, so tapping it removes it; it has no
     * large icon and no action.
     */
    fun createSimpleNotification(
        service: VideoChatService,
        channelId: String,
        title: String,
        text: String,
        contentIntent: PendingIntent?
    ): Notification {
        return createNotification(
            service,
            channelId,
            title,
            text,
            null,
            contentIntent,
            true,
            false,
            null,
            null,
            null
        )
    }
}
